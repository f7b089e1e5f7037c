package parser; public class ParserHelper {}
