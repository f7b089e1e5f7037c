package common; public class SourceCodec {}
