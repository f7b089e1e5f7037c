package app; public class AppContext {}
