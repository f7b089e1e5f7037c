package tools; public class Scanner {}
