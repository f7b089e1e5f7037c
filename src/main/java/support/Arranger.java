package support; public class Arranger {}
