package common; public class Decoder {}
