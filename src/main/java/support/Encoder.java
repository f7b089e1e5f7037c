package support; public class Encoder {}
