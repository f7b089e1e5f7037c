package state; public class Register {}
