package codec; public class Decoder {}
