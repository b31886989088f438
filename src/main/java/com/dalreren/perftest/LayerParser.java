/*
 * Reads one layer object from a JSON reader and builds a Layer from its name, index, transform and
 * hidden flag. Fields that never appear keep the defaults null, 0, null and false.
 */
package com.dalreren.perftest;

import com.oplus.anim.parser.moshi.JsonReader;

import java.io.IOException;

public class LayerParser {
 public static JsonReader.a_2 NAMES = JsonReader.a_2.a("nm", "ind", "ks", "hd");

 public static Layer parse(JsonReader reader, LottieComposition composition) throws IOException {
  String name = null;
  int index = 0;
  AnimatableTransform transform = null;
  boolean hidden = false;
  while (reader.k()) {
   // Cases 0 to 3 follow the order of the names in NAMES; any other result goes to the default
   // branch.
   switch (reader.A(NAMES)) {
   case 0:
    name = reader.v();
    break;
   case 1:
    index = reader.r();
    break;
   case 2:
    transform = AnimatableTransformParser.parse(reader, composition);
    break;case 3:
    hidden = reader.m();
     break;
   default:
    reader.C();
   }
  }
  return new Layer(name, index, transform, hidden);
 }
}
