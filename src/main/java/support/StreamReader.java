package support; public class StreamReader {}
