package support; public class Marker {}
