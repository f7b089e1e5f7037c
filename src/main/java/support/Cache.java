package support; public class Cache {}
