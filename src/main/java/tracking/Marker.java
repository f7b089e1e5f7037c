package tracking; public class Marker {}
