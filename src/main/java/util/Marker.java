package util; public class Marker {}
