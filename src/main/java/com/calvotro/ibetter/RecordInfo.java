/*
 * Declares a read-only record contract made only of getters: most return long, some return String
 * and two return boolean. No setters or default methods are declared, so callers can only read
 * values, and each implementation decides where they come from and whether they can change between
 * calls.
 */
package com.calvotro.ibetter;

/**
 * An implementing class must define every getter below, because the interface gives none a default
 * body, and it must return primitives for the long and boolean getters, so those can never be
 * null.
 */
public interface RecordInfo {

  String getStringA();

  long getLongB();

  String getStringC();

  long getLongD();

  long getLongE();

  long getLongF();

  String getStringG();

  long getLongH();

  long getLongI();

  long getLongJ();

  long getLongK();

  long getLongL();

  long getLongM();

  String getStringN();

  long getLongO();

  long getLongP();

  long getLongQ();

  long getLongR();

  long getLongS();

  String getStringT();

  long getLongU();

  String getStringV();

  long getLongW();

  long getLongX();

  long getLongY();

  long getLongZ();

  long getLongLowerA();

  long getLongLowerA0();

  long getLongLowerB();

  long getLongLowerB0();

  long getLongLowerC();

  long getLongLowerC0();

  long getLongLowerD();

  String getStringLowerD0();

  long getLongLowerE();

  long getLongLowerE0();

  long getLongLowerF();

  long getLongLowerF0();

  long getLongLowerG();

  long getLongLowerG0();

  long getLongLowerH();

  String getStringLowerH0();

  long getLongLowerI();

  long getLongLowerI0();

  long getLongLowerJ();

  long getLongLowerJ0();

  long getLongLowerK();

  boolean getBooleanLowerK0();

  long getLongLowerL();

  long getLongLowerL0();

  String getStringLowerM();

  long getLongLowerM0();

  long getLongLowerN();

  String getStringLowerN0();

  long getLongLowerO();

  long getLongLowerO0();

  String getStringLowerP();

  long getLongLowerP0();

  long getLongLowerQ();

  long getLongLowerQ0();

  long getLongLowerR();

  String getStringLowerR0();

  boolean getBooleanLowerS();

  long getLongLowerS0();

  long getLongLowerT();

  long getLongLowerU();

  long getLongLowerV();

  String getStringLowerW();

  long getLongLowerX();

  long getLongLowerY();

  long getLongLowerZ();
}
