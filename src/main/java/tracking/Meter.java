package tracking; public class Meter {}
