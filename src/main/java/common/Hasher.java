package common; public class Hasher {}
