/*
 * Parses one JSON text-document object into a Lottie DocumentData and is used through the shared
 * INSTANCE, since the constructor is private. Each key is matched against FIELD_OPTIONS, and its
 * position in that list is the case number in the switch. Recognised keys fill locals that start
 * from defaults, and all of them are passed to the DocumentData constructor at the end. Keys that
 * do not match go to the default branch.
 */
package com.dalreren.perftest;

import com.airbnb.lottie.model.DocumentData;
import com.oplus.anim.parser.moshi.JsonReader;

import java.io.IOException;

public class DocumentDataParser implements ValueFactory<DocumentData> {
  private DocumentDataParser() {}

  /**
   * The order sets the case numbers: "t" is 0 (text), "j" is 3 (justification) and "of" is 10
   * (stroke over fill), so reordering this list breaks the switch.
   */
  private static final JsonReader.a_2 FIELD_OPTIONS = JsonReader.a_2.a(
      "t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of");

  @Override public DocumentData parse(JsonReader reader, float scale) throws IOException {
    // The justification stays CENTER when the document has no "j" key.
    DocumentData.Justification justification = DocumentData.Justification.CENTER;
    reader.c();

    String text = null;
    String fontName = null;
    float fontSize = 0f;
    int justifyInt = 0;
    int tracking = 0;
    float lineHeight = 0f;
    float baselineShift = 0f;
    int fillColor = 0;
    int strokeColor = 0;
    float strokeWidth = 0f;
    // The stroke is drawn over the fill unless "of" says otherwise; the numeric fields default to
    // zero.
    boolean strokeOverFill = true;
    while (reader.k()) {
      switch (reader.A(FIELD_OPTIONS)) {
        case 0:
          text = reader.v();
          break;
        case 1:
          fontName = reader.v();
          break;
        case 2:
          fontSize = (float) reader.q();
          break;
        case 3:
          justifyInt = reader.r();
          justification = DocumentData.Justification.CENTER;
          // j = 1 selects values()[1], while a negative j or any value above CENTER's ordinal
          // falls back to CENTER.
          if (justifyInt > justification.ordinal() || justifyInt < 0) {
            justification = DocumentData.Justification.CENTER;
          } else {
            justification = DocumentData.Justification.values()[justifyInt];
          }
          break;
        case 4:
          tracking = reader.r();
          break;
        case 5:
          lineHeight = (float) reader.q();
          break;
        case 6:
          baselineShift = (float) reader.q();
          break;
        case 7:
          // Fill and stroke colours are both converted to an int through
          // JsonReaderUtils.parseColor.
          fillColor = JsonReaderUtils.parseColor(reader);
          break;
        case 8:
          strokeColor = JsonReaderUtils.parseColor(reader);
          break;
        case 9:
          strokeWidth = (float) reader.q();
          break;
        case 10:
          strokeOverFill = reader.m();
          break;
        default:
          reader.B();
          reader.C();
      }
    }
    reader.g();

    // text and fontName are null if their keys were absent.
    DocumentData documentData = new DocumentData(text, fontName, fontSize, justification, tracking,
        lineHeight, baselineShift, fillColor, strokeColor, strokeWidth,
        strokeOverFill);
    return documentData;
  }

  public static final DocumentDataParser INSTANCE = new DocumentDataParser();
}
