package common; public class Codec {}
