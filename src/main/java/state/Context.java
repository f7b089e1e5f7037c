package state; public class Context {}
