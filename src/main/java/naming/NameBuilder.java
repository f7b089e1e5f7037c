package naming; public class NameBuilder {}
