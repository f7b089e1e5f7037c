package tracking; public class Collector {}
