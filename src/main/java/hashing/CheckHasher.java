package hashing; public class CheckHasher {}
