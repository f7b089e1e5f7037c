package scanning; public class Counter {}
