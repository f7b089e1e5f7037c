package util; public class Hasher {}
