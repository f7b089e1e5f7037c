package hashing; public class StringCounter {}
