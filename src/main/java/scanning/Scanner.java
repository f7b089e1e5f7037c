package scanning; public class Scanner {}
