package state; public class Tally {}
