package common; public class Buffer {}
