package lookup; public class SearchHelper {}
