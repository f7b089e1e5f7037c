package tools; public class Checksum {}
