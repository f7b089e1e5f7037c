package data; public class AuxState {}
