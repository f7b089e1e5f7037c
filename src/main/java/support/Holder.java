package support; public class Holder {}
