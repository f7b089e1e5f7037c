package tracking; public class Hasher {}
