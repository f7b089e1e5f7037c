package limits; public class Overflow {}
