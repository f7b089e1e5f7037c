package common; public class Counter {}
