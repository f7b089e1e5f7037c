package limits; public class OverflowInfo {}
