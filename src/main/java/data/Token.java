package data; public class Token {}
