package state; public class Pool {}
