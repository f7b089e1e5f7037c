package printing; public class Printer {}
