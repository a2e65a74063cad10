/*
 * Turns a stream of HTML or plain-text tokens into layout boxes, working on a background thread
 * that the constructor starts. The thread sleeps on input_lock until setLexReader installs a
 * reader and sets input_flag; setLexReader is called either directly or through setLexURLLoader
 * and setEncoding. run then pulls tokens from Lex through parseNextToken, sending words to addWord
 * and tags to processTag. processTag maps tag names to integer codes and changes the current text
 * state tc and block state bc, saving and restoring them on tcStack and bcStack. List levels,
 * forms, image maps, applets, frames and tables keep their own fields between tags. Boxes go to
 * the DocContainer; titles, frames, progress and window type go to FrameInfo.
 */
package oracle.bali.ice;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Stack;
import java.util.StringTokenizer;

final class Parser implements Runnable {
  /**
   * Tag codes used by processTag. 1000 to 1009 have no end form, and most paired tags take
   * consecutive numbers, start then end. META, NOBR and CAPTION were numbered after VAR.
   */
  private static final int IB_AREA = 1000;
  private static final int IB_BASE = 1001;
  private static final int IB_BR = 1002;
  private static final int IB_DD = 1003;
  private static final int IB_DT = 1004;
  private static final int IB_FRAME = 1005;
  private static final int IB_HR = 1006;
  private static final int IB_INPUT = 1007;
  private static final int IB_IMG = 1008;
  private static final int IB_PARAM = 1009;
  private static final int IB_A_S = 1010;
  private static final int IB_A_E = 1011;
  private static final int IB_ADDRESS_S = 1012;
  private static final int IB_ADDRESS_E = 1013;
  private static final int IB_APPLET_S = 1014;
  private static final int IB_APPLET_E = 1015;
  private static final int IB_AREA_S = 1016;
  private static final int IB_AREA_E = 1017;
  private static final int IB_B_S = 1018;
  private static final int IB_B_E = 1019;
  private static final int IB_BIG_S = 1020;
  private static final int IB_BIG_E = 1021;
  private static final int IB_BLOCKQUOTE_S = 1022;
  private static final int IB_BLOCKQUOTE_E = 1023;
  private static final int IB_BODY_S = 1024;
  private static final int IB_BODY_E = 1025;
  private static final int IB_CENTER_S = 1026;
  private static final int IB_CENTER_E = 1027;
  private static final int IB_CITE_S = 1028;
  private static final int IB_CITE_E = 1029;
  private static final int IB_CODE_S = 1030;
  private static final int IB_CODE_E = 1031;
  private static final int IB_DIR_S = 1032;
  private static final int IB_DIR_E = 1033;
  private static final int IB_DIV_S = 1034;
  private static final int IB_DIV_E = 1035;
  private static final int IB_DL_S = 1036;
  private static final int IB_DL_E = 1037;
  private static final int IB_EM_S = 1038;
  private static final int IB_EM_E = 1039;
  private static final int IB_FONT_S = 1040;
  private static final int IB_FONT_E = 1041;
  private static final int IB_FORM_S = 1042;
  private static final int IB_FORM_E = 1043;
  private static final int IB_FRAMESET_S = 1044;
  private static final int IB_FRAMESET_E = 1045;
  private static final int IB_H1_S = 1046;
  private static final int IB_H1_E = 1047;
  private static final int IB_H2_S = 1048;
  private static final int IB_H2_E = 1049;
  private static final int IB_H3_S = 1050;
  private static final int IB_H3_E = 1051;
  private static final int IB_H4_S = 1052;
  private static final int IB_H4_E = 1053;
  private static final int IB_H5_S = 1054;
  private static final int IB_H5_E = 1055;
  private static final int IB_H6_S = 1056;
  private static final int IB_H6_E = 1057;
  private static final int IB_I_S = 1058;
  private static final int IB_I_E = 1059;
  private static final int IB_KBD_S = 1060;
  private static final int IB_KBD_E = 1061;
  private static final int IB_LI_S = 1062;
  private static final int IB_LI_E = 1063;
  private static final int IB_MAP_S = 1064;
  private static final int IB_MAP_E = 1065;
  private static final int IB_MENU_S = 1066;
  private static final int IB_MENU_E = 1067;
  private static final int IB_OPTION_S = 1068;
  private static final int IB_OPTION_E = 1069;
  private static final int IB_OL_S = 1070;
  private static final int IB_OL_E = 1071;
  private static final int IB_P_S = 1072;
  private static final int IB_P_E = 1073;
  private static final int IB_PRE_S = 1074;
  private static final int IB_PRE_E = 1075;
  private static final int IB_S_S = 1076;
  private static final int IB_S_E = 1077;
  private static final int IB_SAMP_S = 1078;
  private static final int IB_SAMP_E = 1079;
  private static final int IB_SCRIPT_S = 1080;
  private static final int IB_SCRIPT_E = 1081;
  private static final int IB_SELECT_S = 1082;
  private static final int IB_SELECT_E = 1083;
  private static final int IB_SMALL_S = 1084;
  private static final int IB_SMALL_E = 1085;
  private static final int IB_STRIKE_S = 1086;
  private static final int IB_STRIKE_E = 1087;
  private static final int IB_STRONG_S = 1088;
  private static final int IB_STRONG_E = 1089;
  private static final int IB_STYLE_S = 1090;
  private static final int IB_STYLE_E = 1091;
  private static final int IB_SUB_S = 1092;
  private static final int IB_SUB_E = 1093;
  private static final int IB_SUP_S = 1094;
  private static final int IB_SUP_E = 1095;
  private static final int IB_TABLE_S = 1096;
  private static final int IB_TABLE_E = 1097;
  private static final int IB_TEXTAREA_S = 1098;
  private static final int IB_TEXTAREA_E = 1099;
  private static final int IB_TD_S = 1100;
  private static final int IB_TD_E = 1101;
  private static final int IB_TITLE_S = 1102;
  private static final int IB_TITLE_E = 1103;
  private static final int IB_TR_S = 1104;
  private static final int IB_TR_E = 1105;
  private static final int IB_TH_S = 1106;
  private static final int IB_TH_E = 1107;
  private static final int IB_TT_S = 1108;
  private static final int IB_TT_E = 1109;
  private static final int IB_U_S = 1110;
  private static final int IB_U_E = 1111;
  private static final int IB_UL_S = 1112;
  private static final int IB_UL_E = 1113;
  private static final int IB_VAR_S = 1114;
  private static final int IB_VAR_E = 1115;
  private static final int IB_META = 1116;
  private static final int IB_NOBR_S = 1117;
  private static final int IB_NOBR_E = 1118;
  private static final int IB_CAPTION_S = 1119;
  private static final int IB_CAPTION_E = 1120;
  
  /**
   * Name-to-code pairs loaded into ht. End tags are written with a leading slash. AREA appears
   * twice; Hashtable.put replaces the earlier value, so after the static block a lookup of AREA
   * yields 1016.
   */
  private static StringCode[] hashConfig = 
  { new StringCode("AREA", 1000), new StringCode("BASE", 1001), new StringCode("BR", 1002), new StringCode("DD", 1003), new StringCode("DT", 1004), new StringCode("FRAME", 1005), new StringCode("HR", 1006), new StringCode("INPUT", 1007), new StringCode("IMG", 1008), new StringCode("PARAM", 1009), new StringCode("A", 1010), new StringCode("/A", 1011), new StringCode("ADDRESS", 1012), new StringCode("/ADDRESS", 1013), new StringCode("APPLET", 1014), new StringCode("/APPLET", 1015), new StringCode("AREA", 1016), new StringCode("/AREA", 1017), new StringCode("B", 1018), new StringCode("/B", 1019), new StringCode("BIG", 1020), new StringCode("/BIG", 1021), new StringCode("BLOCKQUOTE", 1022), new StringCode("/BLOCKQUOTE", 1023), new StringCode("BODY", 1024), new StringCode("/BODY", 1025), new StringCode("CAPTION", 1119), new StringCode("/CAPTION", 1120), new StringCode("CENTER", 1026), new StringCode("/CENTER", 1027), new StringCode("CITE", 1028), new StringCode("/CITE", 1029), new StringCode("CODE", 1030), new StringCode("/CODE", 1031), new StringCode("DIR", 1032), new StringCode("/DIR", 1033), new StringCode("DIV", 1034), new StringCode("/DIV", 1035), new StringCode("DL", 1036), new StringCode("/DL", 1037), new StringCode("EM", 1038), new StringCode("/EM", 1039), new StringCode("FONT", 1040), new StringCode("/FONT", 1041), new StringCode("FORM", 1042), new StringCode("/FORM", 1043), new StringCode("FRAMESET", 1044), new StringCode("/FRAMESET", 1045), new StringCode("H1", 1046), new StringCode("/H1", 1047), new StringCode("H2", 1048), new StringCode("/H2", 1049), new StringCode("H3", 1050), new StringCode("/H3", 1051), new StringCode("H4", 1052), new StringCode("/H4", 1053), new StringCode("H5", 1054), new StringCode("/H5", 1055), new StringCode("H6", 1056), new StringCode("/H6", 1057), new StringCode("I", 1058), new StringCode("/I", 1059), new StringCode("KBD", 1060), new StringCode("/KBD", 1061), new StringCode("LI", 1062), new StringCode("/LI", 1063), new StringCode("MAP", 1064), new StringCode("/MAP", 1065), new StringCode("MENU", 1066), new StringCode("/MENU", 1067), new StringCode("META", 1116), new StringCode("NOBR", 1117), new StringCode("/NOBR", 1118), new StringCode("OPTION", 1068), new StringCode("/OPTION", 1069), new StringCode("OL", 1070), new StringCode("/OL", 1071), new StringCode("P", 1072), new StringCode("/P", 1073), new StringCode("PRE", 1074), new StringCode("/PRE", 1075), new StringCode("S", 1076), new StringCode("/S", 1077), new StringCode("SAMP", 1078), new StringCode("/SAMP", 1079), new StringCode("SCRIPT", 1080), new StringCode("/SCRIPT", 1081), new StringCode("SELECT", 1082), new StringCode("/SELECT", 1083), new StringCode("SMALL", 1084), new StringCode("/SMALL", 1085), new StringCode("STRIKE", 1086), new StringCode("/STRIKE", 1087), new StringCode("STRONG", 1088), new StringCode("/STRONG", 1089), new StringCode("STYLE", 1090), new StringCode("/STYLE", 1091), new StringCode("SUB", 1092), new StringCode("/SUB", 1093), new StringCode("SUP", 1094), new StringCode("/SUP", 1095), new StringCode("TABLE", 1096), new StringCode("/TABLE", 1097), new StringCode("TEXTAREA", 1098), new StringCode("/TEXTAREA", 1099), new StringCode("TD", 1100), new StringCode("/TD", 1101), new StringCode("TITLE", 1102), new StringCode("/TITLE", 1103), new StringCode("TR", 1104), new StringCode("/TR", 1105), new StringCode("TH", 1106), new StringCode("/TH", 1107), new StringCode("TT", 1108), new StringCode("/TT", 1109), new StringCode("U", 1110), new StringCode("/U", 1111), new StringCode("UL", 1112), new StringCode("/UL", 1113), new StringCode("VAR", 1114), new StringCode("/VAR", 1115), new StringCode("NULLTAG", 0) }; 
  
  // tag name -> tag code
  private static Hashtable ht = new Hashtable(); 
  /**
   * Runs once per class load; processTag casts each value read back from ht to Integer.
   */
  static 
  { for (int i = 0; i < hashConfig.length; i++)
      ht.put(hashConfig[i].str, hashConfig[i].code); 
  }
  
  /**
   * Monitor the parser thread waits on in run; setLexReader notifies it after new input is
   * installed.
   */
  private Object input_lock = new Object(); 
  
  /**
   * True while there is input to consume. It is set by setLexReader and cleared by parseNextToken
   * at end of input or by stopParsing.
   */
  private boolean input_flag = false; 
  
  /**
   * Tokens parsed since the last progress report; run resets it after it passes 200.
   */
  private int counter = 0; 
  
  /**
   * ORed with the breakability of every tag met since the last word, so a breakable tag between
   * two words lets the following word start a new line.
   */
  private boolean prevTagBreakable = false; 
  /**
   * Carries the lexer's trailing-space flag from one word to the next, so the space is drawn
   * before the following word.
   */
  private boolean spaceAfterLastWord = false; 
  
  /**
   * Set once any window type has been reported, so neither BODY nor the end of run reports the
   * default null type again.
   */
  private boolean windowTypeFound = false; 
  
  private DocContainer _docContainer; 
  
  private FrameInfo _frameInfo; 
  /**
   * Loader that supplies the raw byte stream. setEncoding does nothing while this is null.
   */
  private BrowserURLLoader bl = null; 
  /**
   * Charset the current reader was built with; an empty string means the platform default was
   * used.
   */
  private String localEncoding = ""; 
  /**
   * Cache passed to Lex with each reader; a META charset switch restarts its caching.
   */
  private LexCacheCell cacheCell = null; 
  
  /**
   * Content length for progress reports, held at -1 until setLexReader succeeds.
   */
  private int readerLength = -1; 
  
  private Lex lex; 
  
  private Thread parserThread; 
  
  /**
   * Default target for links, forms, areas and applets. It starts as _self and is replaced by BASE
   * TARGET.
   */
  private String baseTargetFrame; 
  /**
   * Name from the last A NAME, waiting to be attached to the next word or image and then cleared.
   */
  private String anchor; 
  /**
   * When non-null, addWord appends words here instead of creating boxes. TITLE, OPTION and
   * TEXTAREA use it to collect plain text.
   */
  private String wordBuffer; 
  /**
   * Non-null between APPLET and /APPLET; while set, processTag ignores every other tag except
   * PARAM.
   */
  private BoxApplet appletBox; 
  private BoxSelect selectBox; 
  private BoxTextArea textAreaBox; 
  /**
   * Last word box created; addWord clears it when it emits a preformatted line break.
   */
  private BoxWord lastWordBox; 
  private int appletCounter; 
  
  private boolean flagUnderlineLinks; 
  
  /**
   * One list state per indent level, so nested lists up to index 99 keep their own type and
   * counter.
   */
  private ListInfo[] _listInfos; 
  
  private ImageMap imageMap; 
  private FormInfo formInfo; 
  
  /**
   * Current text attributes (font, colour, underline, strikeout). Tags that change them push the
   * old value first so the matching end tag can pop it back.
   */
  private TextControl tc; 
  private Stack tcStack; 
  /**
   * Current block attributes such as alignment, indents, link, nowrap and vertical position. Table
   * tags replace it with a fresh instance per row, cell and caption.
   */
  private BlockControl bc; 
  private Stack bcStack; 
  
  private FontInfo _fontInfo; 
  private int _baseFontIndex; 
  private Color colorBackground; 
  private Color colorText; 
  private Color colorLink; 
  private boolean flagFrames; 
  private boolean flagStyle; 
  private boolean flagScript; 
  private boolean flagTitle; 
  /**
   * When false, parseNextToken drops word tokens. Script, style, applet, select and framesets turn
   * it off.
   */
  private boolean flagWord; 
  /**
   * Set once a charset has been fixed, which makes later setEncoding calls no-ops.
   */
  private boolean flagEncoding; 
  
  /**
   * Sets default colours, fonts, targets and state, then starts the parser thread as the last
   * step. The thread blocks in run until input arrives, so starting it before any reader exists is
   * harmless.
   */
  Parser(FrameInfo frameInfo, DocContainer docContainer) { _frameInfo = frameInfo; _docContainer = docContainer;
    _fontInfo = _docContainer.getFontInfo();
    lex = new Lex();
    _baseFontIndex = _fontInfo.getDefaultProportionalFontIndex();
    _listInfos = new ListInfo[100];
    for (int i = 0; i < 100; i++) {
      _listInfos[i] = new ListInfo();
    }
    colorBackground = Document.getDefaultBackground();
    _docContainer.setBackground(colorBackground);
    colorText = Color.black;
    colorLink = Color.blue;
    flagUnderlineLinks = true;
    baseTargetFrame = "_self";
    
    appletCounter = 0;
    appletBox = null;
    selectBox = null;
    textAreaBox = null;
    formInfo = null;
    
    flagFrames = false;
    flagStyle = false;
    flagScript = false;
    flagTitle = false;
    flagWord = true;
    flagEncoding = false;
    
    bc = new BlockControl();
    bcStack = new Stack();
    
    tc = new TextControl(_baseFontIndex, colorText, false, false);
    tcStack = new Stack();
    
    // Priority 4 is one below Thread.NORM_PRIORITY, and run yields after every token, so layout
    // and UI threads get time while a long page is parsed.
    parserThread = new Thread(this, "parser");
    parserThread.setPriority(4);
    parserThread.start(); }
  
  /**
   * Emits one word token. Null is ignored. Inside TITLE, OPTION or TEXTAREA the word is appended
   * to wordBuffer. In preformatted text a newline becomes a line break, or a paragraph if a line
   * break is already last. Any other word becomes a BoxWord styled from tc and bc.
   */
  private void addWord(String s) {
    if (s == null)
      return;
    // Joining rule: with wordBuffer "Hello" and a breakable token "world" the result is "Hello
    // world". A non-breakable token, or an empty buffer, is appended with no space.
    if (wordBuffer != null) {
      if (wordBuffer.length() < 1 || 
        !lex.isTokenBreakable()) {
        wordBuffer += s;
      } else { wordBuffer = wordBuffer + " " + s;
      }
      
    } else {
      Box b;
      // Two newlines in a row in PRE therefore produce a line break followed by a paragraph box,
      // which gives a blank line.
      if (lex.isPreformatted() && s.equals("\n")) {
        Box lb = _docContainer.lastBox();
        if (!(lb instanceof BoxLineBreak)) {
          b = new BoxLineBreak(_docContainer);
          lastWordBox = null;
        }
        else {
          b = new BoxParagraph(_docContainer, tc.getFont());
        }
      } else {
        // A space is drawn before the word if the lexer saw whitespace before it or the previous
        // word ended with whitespace.
        boolean space_before = (lex.isSpaceBefore() || spaceAfterLastWord);
        spaceAfterLastWord = lex.isSpaceAfter();
        
        BoxWord w = new BoxWord(_docContainer, tc.getFont(), s, space_before);
        
        // The word may start a new line if its token is breakable, if it follows a line break, or
        // if a breakable tag came since the last word. NOBR, PRE and NOWRAP cells override all
        // three through flagNoWordBreaks.
        boolean breakable = ((lex.isTokenBreakable() || 
          (_docContainer.lastBox() instanceof BoxLineBreak)) || prevTagBreakable);
        w.setBreakable((breakable) && (!bc.flagNoWordBreaks));
        
        b = w;
        w.setVerticalPosition(bc.textVerticalPosition);
        if (tc.getUnderline()) {
          w.setUnderline();
        }
        if (tc.getStrikeout()) {
          w.setStrikeout();
        }
        
        if (bc.link != null) {
          w.setLink(bc.link, bc.linkTargetFrame);
        }
        
        w.setColor(tc.getColor());
        // A pending A NAME anchor is attached to the first word after it only, then consumed.
        if (anchor != null) {
          w.setAnchor(anchor);
          anchor = null;
        }
        lastWordBox = w;
      }
      _docContainer.addBox(b);
    }
  }
  
  /**
   * Moves the current indent level to newIndent and records it in bc.curIndent. Each level gained
   * adds a line break with attribute 9, each level lost adds one with attribute 10, and no change
   * adds a plain line break.
   */
  private void changeIndent(int newIndent) {
    // Clamps to 99 so indexing _listInfos with curIndent stays in bounds, even though
    // bc.baseIndent itself may keep growing.
    if (newIndent > _listInfos.length - 1) {
      newIndent = _listInfos.length - 1;
    }
    int ii = newIndent - bc.curIndent;
    if (ii > 0) {
      for (; ii > 0; ii--) {
        Box blb = new BoxLineBreak(_docContainer);
        blb.setAttrib(9);
        _docContainer.addBox(blb);
      }
    } else if (ii < 0) {
      // Resets the list state of every level being left. Trace from curIndent 3 to 1: ii goes -2
      // to -1 (resets level 2), then -1 to 0 (resets level 3).
      while (ii < 0) {
        ii++;
        _listInfos[(bc.curIndent + ii)].init();
        Box blb = new BoxLineBreak(_docContainer);
        blb.setAttrib(10);
        _docContainer.addBox(blb);
      }
    } else {
      BoxLineBreak blb = new BoxLineBreak(_docContainer);
      _docContainer.addBox(blb);
    }
    bc.curIndent = newIndent;
  }
  
  /**
   * Splits on blanks, tabs, newlines, carriage returns and commas, so "a.jar, b.jar" gives
   * ["a.jar", "b.jar"]. The array is sized from countTokens, so every slot is filled.
   */
  private String[] makeListArray(String list) {
    StringTokenizer st = new StringTokenizer(list, " \t\n\r,");
    
    String[] list0 = new String[st.countTokens()];
    try {
      int i = 0;
      while (st.hasMoreElements()) {
        list0[i] = st.nextToken();
        i++;
      }
    }
    catch (NoSuchElementException localNoSuchElementException) {}
    return list0;
  }
  
  /**
   * Returns but does not add a block separator. If the last box is already a paragraph or line
   * break, a line break is returned, so consecutive block tags do not pile up blank paragraphs.
   * The caller must add the box.
   */
  private Box newBoxParagraph() {
    Box b = _docContainer.lastBox();
    
    Box bp;
    if ((b != null) && (((b instanceof BoxParagraph)) || 
      ((b instanceof BoxLineBreak)))) {
      bp = new BoxLineBreak(_docContainer);
    }
    else {
      bp = new BoxParagraph(_docContainer, tc.getFont());
    }
    
    return bp;
  }
  
  /**
   * Consumes one token and returns false at end of input or when stopped. A negative token type
   * means the lexer is exhausted and clears input_flag.
   */
  private boolean parseNextToken() {
    if (!input_flag) {
      return false;
    }
    int token_type = lex.getNextToken();
    
    if (token_type < 0) {
      input_flag = false;
      return false;
    }
    
    String s = lex.getTokenString();
    
    // Type 3 is a tag and type 2 is a word. Any other type is skipped but still counts as progress
    // and returns true.
    if (token_type == 3) {
      prevTagBreakable |= lex.isTokenBreakable();
      processTag(new Tag(s));
    } else if (token_type == 2) {
      if (flagWord)
        addWord(s);
      // Reset even when flagWord drops the word, so breakability never carries over a dropped
      // word.
      prevTagBreakable = false;
    }
    return true;
  }
  
  private void popBC() {
    if (!bcStack.empty()) {
      bc = ((BlockControl)bcStack.pop());
    }
  }
  
  private void popTC() {
    if (!tcStack.empty()) {
      tc = ((TextControl)tcStack.pop());
    }
  }
  
  /**
   * Handles one tag through a series of gates. Each early return hides all later sections. META
   * returns at once. Framesets block everything after them, and script and style bodies block all
   * tags. An open applet blocks all but PARAM, and an open select or textarea blocks formatting.
   * Only then does the main switch run.
   */
  protected void processTag(Tag tag)
  {
    String tag_name = tag.getValue();
    // The lookup is an exact string match against the names in hashConfig; names not found are
    // ignored entirely.
    Integer itag = (Integer)ht.get(tag_name);
    
    if (itag == null) {
      return;
    }
    int ikey = itag.intValue();
    
    // A content-type META passes its CONTENT to setEncoding, which may reopen the stream and
    // restart lexing in the new charset.
    if (ikey == 1116) {
      String s0 = tag.getStringParam("HTTP-EQUIV");
      String sT = tag.getStringParam("CONTENT");
      if ((s0 != null) && (sT != null) && (s0.equalsIgnoreCase(
        "content-type"))) {
        try { setEncoding(sT, true);
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      // The same CONTENT value serves as the window type when TYPE is window-type.
      s0 = tag.getStringParam("TYPE");
      if ((s0 != null) && (sT != null) && (s0.equalsIgnoreCase(
        "window-type"))) {
        setWindowType(sT);
      }
      return;
    }
    
    // An empty, non-null wordBuffer makes addWord collect the title text; /TITLE hands it to the
    // frame and nulls the buffer so later words become boxes again.
    if (ikey == 1102) {
      flagTitle = true;
      wordBuffer = "";
    } else if (ikey == 1103) {
      if ((flagTitle) && (wordBuffer != null)) {
        _frameInfo.setDocumentTitle(wordBuffer);
        wordBuffer = null;
      }
      flagTitle = false;
    }
    else if ((ikey == 1044) && 
      (_docContainer.lastBox() == null)) {
      // Honoured only when nothing has been added to the container yet. From here on flagFrames
      // suppresses all non-frame tags and flagWord drops all text. A missing COLS or ROWS list
      // becomes a single entry with value 100 and type 1.
      flagFrames = true;
      flagWord = false;
      String frameCols = tag.getStringParam("COLS");
      String frameRows = tag.getStringParam("ROWS");
      if ((frameCols != null) || (frameRows != null))
      {
        int[] widths;
        int[] wTypes;
        if (frameCols != null) {
          CoordsList cl = new CoordsList(frameCols);
          widths = cl.getListOfValues();
          wTypes = cl.getListOfTypes();
        } else {
          widths = new int[1];
          wTypes = new int[1];
          widths[0] = 100;
          wTypes[0] = 1;
        }
        
        int[] heights;
        int[] hTypes;
        if (frameRows != null) {
          CoordsList cl = new CoordsList(frameRows);
          heights = cl.getListOfValues();
          hTypes = cl.getListOfTypes();
        } else {
          heights = new int[1];
          hTypes = new int[1];
          heights[0] = 100;
          hTypes[0] = 1;
        }
        _frameInfo.parseBeginFrameset(widths, wTypes, heights, hTypes);
      }
    } else if ((ikey == 1045) && (flagFrames)) {
      // Nested framesets are passed through to FrameInfo; the begin and end calls are expected to
      // pair up there.
      _frameInfo.parseEndFrameset();
    } else if ((ikey == 1005) && (flagFrames)) {
      // SCROLLING YES gives 1 and NO gives 2; absent or anything else gives 0. A FRAME without SRC
      // adds nothing.
      String frameSrc = tag.getStringParam("SRC");
      String frameName = tag.getStringParam("NAME");
      int frameWidth = tag.getIntParam("MARGINWIDTH");
      int frameHeight = tag.getIntParam("MARGINHEIGHT");
      String sb = tag.getStringParam("SCROLLING", true);
      int scr = 0;
      if (sb != null) {
        if (sb.equals("YES")) scr = 1;
        else if (sb.equals("NO")) scr = 2;
      }
      if (frameSrc != null)
      {
        _frameInfo.parseAddFrame(frameSrc, frameName, frameWidth, frameHeight, scr);
      }
    }
    
    // In a frameset document nothing below here runs for any tag.
    if (flagFrames) return;
    
    // The end tag clears the flag before the return check, so /SCRIPT itself passes through. Every
    // tag inside a script is ignored, and flagWord drops its text.
    if (ikey == 1080) {
      flagScript = true;
      flagWord = false;
    } else if (ikey == 1081) {
      flagScript = false;
      flagWord = true;
    }
    
    if (flagScript) return;
    
    if (ikey == 1090) {
      flagStyle = true;
      flagWord = false;
    } else if (ikey == 1091) {
      flagStyle = false;
      flagWord = true;
    }
    
    // STYLE is gated the same way as SCRIPT, after it.
    if (flagStyle) return;
    
    // An APPLET without CODE adds nothing. A width or height that is absent or not positive
    // becomes 0. A value containing % is stored negated, so WIDTH="50%" parsed as 50 becomes -50.
    // The same signed numbers are passed as WIDTH and HEIGHT params.
    if (ikey == 1014) {
      String appletBase = tag.getStringParam("CODEBASE");
      String appletClass = tag.getStringParam("CODE");
      String appletWidthA = tag.getStringParam("WIDTH");
      int appletWidth = tag.getIntParam("WIDTH");
      if ((appletWidth <= 0) || (appletWidthA == null)) {
        appletWidth = 0;
      } else if (appletWidthA.indexOf("%") != -1) {
        appletWidth = -appletWidth;
      }
      String appletHeightA = tag.getStringParam("HEIGHT");
      int appletHeight = tag.getIntParam("HEIGHT");
      if ((appletHeight <= 0) || (appletHeightA == null)) {
        appletHeight = 0;
      } else if (appletHeightA.indexOf("%") != -1) {
        appletHeight = -appletHeight;
      }
      if (appletClass == null) return;
      appletBox = BoxApplet.getBoxApplet(_docContainer, _frameInfo, appletClass, 
        appletBase, appletWidth, appletHeight, appletCounter++);
      
      appletBox.setBreakable(!bc.flagNoWordBreaks);
      _docContainer.addBox(appletBox);
      
      appletBox.addParam("WIDTH", Integer.toString(appletWidth));
      appletBox.addParam("HEIGHT", Integer.toString(appletHeight));
      appletBox.setTargetFrame(baseTargetFrame);
      
      int space = tag.getIntParam("HSPACE");
      if (space > 0) appletBox.setHSpace(space);
      space = tag.getIntParam("VSPACE");
      if (space > 0) appletBox.setVSpace(space);
      
      // ALIGN LEFT, CENTER and RIGHT map to attributes 1, 2 and 3; other values leave the box
      // unchanged.
      String ss = tag.getStringParam("ALIGN", true);
      if (ss != null)
        if (ss.equals("LEFT")) appletBox.setAttrib(1);
        else if (ss.equals("CENTER")) appletBox.setAttrib(2);
        else if (ss.equals("RIGHT")) appletBox.setAttrib(3);
      ss = tag.getStringParam("ARCHIVE");
      if (ss != null) {
        String[] archiveList = makeListArray(ss);
        appletBox.setArchiveList(archiveList);
      }
      // Text between APPLET and /APPLET is dropped.
      flagWord = false;
    } else if ((ikey == 1009) && (appletBox != null)) {
      // PARAM counts only while an applet is open, and needs both NAME and VALUE.
      String s1 = tag.getStringParam("NAME");
      String s2 = tag.getStringParam("VALUE");
      if ((s1 != null) && (s2 != null))
        appletBox.addParam(s1, s2);
    } else if ((ikey == 1015) && (appletBox != null)) {
      // The applet gets the font in effect at /APPLET. init runs only after all PARAMs are added.
      appletBox.setFont(tc.getFont());
      appletBox.init();
      appletBox = null;
      flagWord = true;
    }
    
    // While an applet is open, every tag other than PARAM and /APPLET stops here.
    if (appletBox != null) return;
    
    // A FORM with no TARGET uses the base target; with no ACTION it submits to the document base
    // URL.
    if (ikey == 1042) {
      String action = tag.getStringParam("ACTION");
      String method = tag.getStringParam("METHOD");
      String target = tag.getStringParam("TARGET");
      if (target == null) target = baseTargetFrame;
      if (action == null) action = _docContainer.getDocumentBase().toString();
      formInfo = new FormInfo(_frameInfo, action, method, target);
    }
    else if ((ikey == 1007) && (formInfo != null)) {
      // A missing TYPE, or any type not named below, produces a text field.
      String input_type = tag.getStringParam("TYPE", true);
      if (input_type == null) {
        input_type = "TEXT";
      }
      String input_name = tag.getStringParam("NAME");
      String input_value = tag.getStringParam("VALUE");
      int input_size = tag.getIntParam("SIZE");
      int input_maxLength = tag.getIntParam("MAXLENGTH");
      boolean input_checked = tag.isParam("CHECKED");
      
      Box b = null;
      if (input_type.equals("PASSWORD")) {
        b = new BoxInputPassword(_docContainer, formInfo, input_name, input_value, input_size, 
          input_maxLength);
      }
      else if (input_type.equals("SUBMIT")) {
        if (input_value == null) {
          input_value = new String("Submit Query");
        }
        b = new BoxInputSubmit(_docContainer, formInfo, input_name, input_value);
      }
      else if (input_type.equals("IMAGE")) {
        // An IMAGE input without SRC produces no box and no form entry.
        String input_src = tag.getStringParam("SRC");
        if (input_src != null) {
          input_size = tag.getIntParam("WIDTH");
          int input_height = tag.getIntParam("HEIGHT");
          b = new BoxInputImage(_docContainer, formInfo, input_name, input_value, input_src, 
            input_size, input_height);
        }
      }
      else if (input_type.equals("RESET")) {
        b = new BoxInputReset(_docContainer, formInfo, input_name, input_value);
      }
      else if (input_type.equals("CHECKBOX")) {
        b = new BoxInputCheckbox(_docContainer, formInfo, input_name, input_value, input_checked);
      }
      else if (input_type.equals("RADIO")) {
        b = new BoxInputRadio(_docContainer, formInfo, input_name, input_value, input_checked);
      }
      else if (input_type.equals("HIDDEN")) {
        // Hidden inputs register a form entry but add no box.
        FormInputHidden f = new FormInputHidden(formInfo, input_name, input_value);
        formInfo.addFormEntry(f);
      } else {
        b = new BoxInputText(_docContainer, formInfo, input_name, input_value, input_size, 
          input_maxLength);
      }
      if (b != null) {
        b.setBreakable(!bc.flagNoWordBreaks);
        _docContainer.addBox(b);
        // Each box built above is registered both in the layout and as a form entry; the cast
        // requires each of those box types to be a FormEntry.
        formInfo.addFormEntry((FormEntry)b);
      }
    } else if ((ikey == 1082) && (formInfo != null)) {
      // The select box is registered with the form now, but added to the layout only at /SELECT
      // once its options are complete. Text before the first OPTION is dropped because flagWord
      // goes false.
      String selectName = tag.getStringParam("NAME");
      int selectSize = tag.getIntParam("SIZE");
      selectBox = new BoxSelect(_docContainer, formInfo, selectName, selectSize, false);
      selectBox.setBreakable(!bc.flagNoWordBreaks);
      formInfo.addFormEntry(selectBox);
      flagWord = false;
    } else if ((ikey == 1068) && (selectBox != null)) {
      // Each OPTION flushes the text gathered since the previous OPTION before adding the new one.
      // In <OPTION VALUE=a>Apple<OPTION>Pear</SELECT>, "Apple" is passed at the second OPTION and
      // "Pear" at /SELECT.
      if (!flagWord) {
        flagWord = true;
        wordBuffer = "";
      }
      if (wordBuffer.length() > 0) {
        selectBox.addOptionText(wordBuffer);
      }
      String optionValue = tag.getStringParam("VALUE");
      selectBox.addOption(optionValue, tag.isParam("SELECTED"));
      wordBuffer = "";
    } else if ((ikey == 1069) && (selectBox != null)) {
      // Inside a select, /OPTION does nothing and ends processing.
      return;
    }
    // This is a separate if, not part of the chain above, so /SELECT is checked after the OPTION
    // handling. It needs both an open form and an open select.
    if ((ikey == 1083) && (formInfo != null) && (selectBox != null)) {
      if ((wordBuffer != null) && (wordBuffer.length() > 0)) selectBox.addOptionText(wordBuffer);
      selectBox.finishSelect();
      _docContainer.addBox(selectBox);
      selectBox = null;
      wordBuffer = null;
      flagWord = true;
    } else if ((ikey == 1098) && (formInfo != null)) {
      String taName = tag.getStringParam("NAME");
      int taCols = tag.getIntParam("COLS");
      int taRows = tag.getIntParam("ROWS");
      textAreaBox = new BoxTextArea(_docContainer, formInfo, taName, taRows, taCols);
      textAreaBox.setBreakable(!bc.flagNoWordBreaks);
      _docContainer.addBox(textAreaBox);
      formInfo.addFormEntry(textAreaBox);
      wordBuffer = "";
      flagWord = true;
    } else if ((ikey == 1099) && (formInfo != null)) {
      if ((textAreaBox != null) && (wordBuffer != null))
        textAreaBox.setText(wordBuffer);
      textAreaBox = null;
      wordBuffer = null;
    } else if (ikey == 1043) {
      // /FORM drops all open form state, so inputs after it are ignored until the next FORM.
      formInfo = null;
      selectBox = null;
      textAreaBox = null;
      wordBuffer = null;
      flagWord = true;
    }
    
    // Inside a select or textarea, formatting tags are ignored so the buffered text stays plain.
    if ((selectBox != null) || (textAreaBox != null)) {
      return;
    }
    
    Box b;
    switch (ikey) {
    // /TITLE was fully handled earlier.
    case 1103: 
      break;
    case 1001: 
      // A malformed BASE HREF is ignored and the previous base is kept. TARGET changes the default
      // for every later link, form, area and applet.
      String baseHref = tag.getStringParam("HREF");
      if (baseHref != null) {
        try
        {
          _frameInfo.setDocumentBaseString(baseHref);
        }
        catch (MalformedURLException localMalformedURLException1) {}
      }
      String base_target = tag.getStringParam("TARGET");
      if (base_target != null)
        baseTargetFrame = base_target;
      break;
    case 1002: 
      b = new BoxLineBreak(_docContainer);
      // CLEAR ALL or BOTH gives attribute 8, LEFT gives 6 and RIGHT gives 7.
      String attr = tag.getStringParam("CLEAR", true);
      
      if (attr != null) {
        if ((attr.equals("ALL")) || (attr.equals("BOTH"))) b.setAttrib(8);
        else if (attr.equals("LEFT")) b.setAttrib(6);
        else if (attr.equals("RIGHT")) { b.setAttrib(7);
        }
      }
      _docContainer.addBox(b);
      break;
    // DD indents one level past the list's base; DT returns to the base level.
    case 1003: 
      changeIndent(bc.baseIndent + 1);
      break;
    case 1004: 
      changeIndent(bc.baseIndent);
      break;
    // HR is wrapped by a separator before it and a paragraph after it aligned to div_align.
    case 1006: {
      b = newBoxParagraph();
      _docContainer.addBox(b);
      int width = 0;
      boolean flagNosh = false;
      int align = bc.p_align;
      // The value taken from p_align is always overwritten. An explicit ALIGN of CENTER gives 2,
      // RIGHT gives 3 and any other value gives 1; with no ALIGN the rule follows div_align.
      String align_s = tag.getStringParam("ALIGN", true);
      if (align_s != null) {
        if (align_s.equals("CENTER")) align = 2;
        else if (align_s.equals("RIGHT")) align = 3;
        else align = 1;
      } else {
        align = bc.div_align;
      }
      // A width containing % is stored negated, as for applets. Without WIDTH the width stays 0.
      String width_s = tag.getStringParam("WIDTH");
      if (width_s != null) {
        width = tag.getIntParam("WIDTH");
        if (width_s.indexOf("%") != -1) {
          width = -width;
        }
      }
      // A SIZE that is missing or not positive gives height 3.
      int height = tag.getIntParam("SIZE");
      if (height <= 0) height = 3;
      if (tag.isParam("NOSHADE")) flagNosh = true;
      b = new BoxHorRule(_docContainer, width, height, flagNosh);
      b.setColor(colorBackground);
      b.setAttrib(align);
      _docContainer.addBox(b);
      b = new BoxParagraph(_docContainer, tc.getFont());
      b.setAttrib(bc.div_align);
      _docContainer.addBox(b);
      break;
    }
    case 1008: {
      String srcImage = tag.getStringParam("SRC");
      if (srcImage != null) {
        int width = tag.getIntParam("WIDTH");
        int height = tag.getIntParam("HEIGHT");
        BoxImage bi = new BoxImage(_docContainer, srcImage, width, height);
        bi.setBreakable(!bc.flagNoWordBreaks);
        bi.setColor(colorBackground);
        String altText = tag.getStringParam("ALT");
        if (altText != null) {
          bi.setAltText(altText);
        }
        // The percent flag is set only for a positive width whose text ends with %, so WIDTH="40%"
        // sets it but WIDTH="0%" does not.
        if (width > 0) {
          String size_s = tag.getStringParam("WIDTH");
          if ((size_s != null) && (size_s.endsWith("%"))) {
            bi.setPercentWidth(true);
          }
        }
        // A USEMAP image takes no link from an enclosing A. Otherwise an enclosing link is
        // attached, the image's colour is set to the link colour, and ISMAP is recorded.
        String mapName = tag.getStringParam("USEMAP");
        if (mapName != null)
          bi.setUseMap(mapName);
        else {
          if (bc.link != null) {
            bi.setLink(bc.link, bc.linkTargetFrame);
            bi.setColor(colorLink);
          }
          bi.setIsMap(tag.isParam("ISMAP"));
        }
        if (anchor != null) {
          bi.setAnchor(anchor);
          anchor = null;
        }
        // LEFT and RIGHT give attributes 4 and 5; TOP or TEXTTOP give vertical align 2; MIDDLE or
        // ABSMIDDLE give 1. Other values leave the image as it is.
        String meas = tag.getStringParam("ALIGN", true);
        if (meas != null) {
          if (meas.equals("LEFT")) bi.setAttrib(4);
          else if (meas.equals("RIGHT")) bi.setAttrib(5);
          else if ((meas.equals("TOP")) || (meas.equals("TEXTTOP"))) {
            bi.setVAlign(2);
          } else if ((meas.equals("MIDDLE")) || 
            (meas.equals("ABSMIDDLE"))) { bi.setVAlign(1);
          }
        }
        int space = tag.getIntParam("HSPACE");
        if (space > 0) bi.setHSpace(space);
        space = tag.getIntParam("VSPACE");
        if (space > 0) bi.setVSpace(space);
        _docContainer.addBox(bi);
      }
      break;
    }
    case 1010: 
      // An A opened while a link is still open first pops the previous link's text state, so
      // unclosed anchors do not pile up on the stack.
      if (bc.link != null) popTC();
      pushTC();
      
      // Only an HREF switches colour and underline to link style. An A with only NAME still
      // pushes, so its /A pop stays balanced.
      if (tag.isParam("HREF")) {
        bc.link = tag.getStringParam("HREF");
        bc.linkTargetFrame = tag.getStringParam("TARGET");
        if (bc.linkTargetFrame == null) bc.linkTargetFrame = 
            baseTargetFrame;
        tc = new TextControl(tc.getFont(), colorLink, flagUnderlineLinks, tc.getStrikeout());
      }
      
      if (tag.isParam("NAME"))
        anchor = tag.getStringParam("NAME");
      break;
    case 1011: 
      // Closing a link clears both link fields in the current block state before restoring the
      // text state.
      bc.link = null;
      bc.linkTargetFrame = null;
      popTC();
      break;
    case 1018: 
    case 1088: 
      pushTC();
      // B and STRONG apply style 1, on top of the current font.
      tc = new TextControl(tc, _fontInfo.changeStyle(tc.getFont(), 1));
      break;
    case 1019: 
    case 1089: 
      popTC();
      break;
    case 1020: 
    case 1084: 
      // BIG and SMALL share this case and are told apart by tag name. The size number moves by one
      // within 0 to 6: from 3, SMALL gives 2 and BIG gives 4; at 0, SMALL stays 0.
      int fonti = _fontInfo.calcSizeNumber(tc.getFont());
      if ((tag_name.equals("SMALL")) && (fonti > 0))
        fonti--;
      else if ((tag_name.equals("BIG")) && (fonti < 6)) {
        fonti++;
      }
      pushTC();
      tc = new TextControl(tc, _fontInfo.changeSize(tc.getFont(), fonti));
      break;
    case 1021: 
    case 1085: 
      popTC();
      break;
    case 1012: 
    case 1028: 
    case 1038: 
    case 1058: 
    case 1114: 
      pushTC();
      tc = new TextControl(tc, _fontInfo.changeStyle(tc.getFont(), 2));
      break;
    case 1013: 
    case 1029: 
    case 1039: 
    case 1059: 
    case 1115: 
      popTC();
      break;
    case 1022: 
      // BLOCKQUOTE adds a separator and indents one level deeper than the current base.
      b = newBoxParagraph();
      _docContainer.addBox(b);
      bc.baseIndent += 1;
      changeIndent(bc.baseIndent);
      break;
    case 1023: 
      b = newBoxParagraph();
      _docContainer.addBox(b);
      // The base indent never goes below 0, so a stray /BLOCKQUOTE cannot index a negative level.
      bc.baseIndent -= 1;
      if (bc.baseIndent < 0) bc.baseIndent = 0;
      changeIndent(bc.baseIndent);
      break;
    case 1024: {
      // A document without a window-type META reports the null default here.
      if (!windowTypeFound) setWindowType(null);
      Color bgColor = tag.getColorParam("BGCOLOR");
      if (bgColor != null) {
        _docContainer.setBackground(bgColor);
        colorBackground = bgColor;
      }
      Color linkColor = tag.getColorParam("LINK");
      if (linkColor != null) colorLink = linkColor;
      Color textColor = tag.getColorParam("TEXT");
      // A new TEXT colour is applied to the current text state and remembered for tables, which
      // reset to colorText.
      if (textColor != null) {
        colorText = textColor;
        tc = new TextControl(tc.getFont(), colorText, tc.getUnderline(), tc.getStrikeout());
      }
      String bgImage = tag.getStringParam("BACKGROUND");
      if (bgImage != null) _docContainer.setBackgroundImage(bgImage);
      break;
    }
    case 1026: 
      // CENTER sets div_align to 2 for paragraphs, headings and rules until /CENTER resets it to
      // 1.
      b = new BoxLineBreak(_docContainer);
      bc.div_align = 2;
      b.setAttrib(bc.div_align);
      _docContainer.addBox(b);
      break;
    case 1027: 
      b = new BoxLineBreak(_docContainer);
      // The break after /CENTER takes the paragraph alignment, not the div alignment.
      bc.div_align = 1;
      b.setAttrib(bc.p_align);
      _docContainer.addBox(b);
      break;
    case 1030: 
    case 1060: 
    case 1078: 
    case 1108: 
      pushTC();
      // CODE, KBD, SAMP and TT switch the face to the default fixed font's face, keeping size and
      // style.
      tc = new TextControl(tc, _fontInfo.changeFace(tc.getFont(), 
        _fontInfo.calcFaceNumber(_fontInfo.getDefaultFixedFontIndex())));
      break;
    case 1031: 
    case 1061: 
    case 1079: 
    case 1109: 
      popTC();
      break;
    case 1040: {
      int font = tc.getFont();
      Color fontColor = tag.getColorParam("COLOR");
      String fontSize = tag.getStringParam("SIZE", true);
      // SIZE works on size numbers 0 to 6, starting from the current size. With a current number
      // of 3, "+2" gives 5, "-1" gives 2, and "5" gives 4, because absolute sizes 1 to 7 map to 0
      // to 6. Only the character after a sign is read, and the result is clamped.
      if ((fontSize != null) && (fontSize.length() > 0)) {
        int sizeNum = _fontInfo.calcSizeNumber(font);
        char sign = fontSize.charAt(0);
        if ((sign == '+') && (fontSize.length() > 1)) sizeNum += fontSize.charAt(1) - '0';
        else if ((sign == '-') && (fontSize.length() > 1)) sizeNum -= fontSize.charAt(1) - '0';
        else if ((sign >= '1') && (sign <= '7')) sizeNum = sign - '1';
        if (sizeNum > 6) sizeNum = 6;
        if (sizeNum < 0) sizeNum = 0;
        font = _fontInfo.changeSize(font, sizeNum);
      }
      // FACE is matched by name through FontInfo and keeps the size chosen above.
      String face = tag.getStringParam("FACE", false);
      if (face != null) {
        font = _fontInfo.changeFace(font, _fontInfo.calcFaceNumberFromName(face));
      }
      // With COLOR, the new text state takes that colour and keeps underline and strikeout;
      // otherwise only the font changes.
      pushTC();
      if (fontColor != null) tc = new TextControl(font, fontColor, tc.getUnderline(), tc.getStrikeout());
      else tc = new TextControl(tc, font);
      break;
    }
    case 1041: 
      popTC();
      break;
    case 1046: 
    case 1048: 
    case 1050: 
    case 1052: 
    case 1054: 
    case 1056: {
      // heading level is the digit after 'H'
      char level = tag_name.charAt(1);
      // Size 6 minus (level - 1): H1 gets size number 6 and H6 gets 1, both with style 1.
      int font = _fontInfo.changeSize(tc.getFont(), 6 - (level - '1'));
      font = _fontInfo.changeStyle(font, 1);
      pushTC();
      tc = new TextControl(tc, font);
      b = newBoxParagraph();
      // Without ALIGN, the paragraph box gets no attribute and p_align stays as it was.
      String align_h = tag.getStringParam("ALIGN", true);
      if (align_h != null) {
        if (align_h.equals("CENTER")) bc.p_align = 2;
        else if (align_h.equals("RIGHT")) bc.p_align = 3;
        else bc.p_align = 1;
        b.setAttrib(bc.p_align);
      }
      _docContainer.addBox(b);
      break;
    }
    case 1047: 
    case 1049: 
    case 1051: 
    case 1053: 
    case 1055: 
    case 1057: 
      popTC();
      b = newBoxParagraph();
      // After a heading, paragraph alignment falls back to the div alignment.
      bc.p_align = bc.div_align;
      b.setAttrib(bc.p_align);
      _docContainer.addBox(b);
      break;
    case 1062: {
      // List type 0 takes bullet styles DISC 0, CIRCLE 1 and SQUARE 2. Unrecognised types leave
      // the level's subtype unchanged.
      int type = _listInfos[bc.curIndent].getType();
      if (type == 0) {
        String li_type = tag.getStringParam("TYPE", true);
        if (li_type != null) {
          int subtype = -1;
          if (li_type.equals("DISC")) subtype = 0;
          else if (li_type.equals("CIRCLE")) subtype = 1;
          else if (li_type.equals("SQUARE")) subtype = 2;
          if (subtype >= 0) _listInfos[bc.curIndent].setSubType(subtype);
        }
      } else if (type == 1) {
        // An ordered list maps A, a, I, i and 1 to subtypes 1, 2, 3, 4 and 0. A positive VALUE
        // resets the counter for this and later items.
        String li_type = tag.getStringParam("TYPE", true);
        if (li_type != null) {
          int subtype = -1;
          if (li_type.equals("A")) subtype = 1;
          else if (li_type.equals("a")) subtype = 2;
          else if (li_type.equals("I")) subtype = 3;
          else if (li_type.equals("i")) subtype = 4;
          else if (li_type.equals("1")) subtype = 0;
          if (subtype >= 0) _listInfos[bc.curIndent].setSubType(subtype);
        }
        int value = tag.getIntParam("VALUE");
        if (value > 0) _listInfos[bc.curIndent].setCount(value);
      }
      b = _listInfos[bc.curIndent].newBoxListItem(_docContainer, tc.getFont());
      // An item outside any list, at indent 0, gets attribute 0.
      if (bc.curIndent <= 0) b.setAttrib(0);
      b.setColor(tc.getColor());
      _docContainer.addBox(b);
      break;
    }
    case 1072: 
      // An explicit ALIGN sets p_align (CENTER 2, RIGHT 3, anything else 1) until the next P,
      // heading end or table cell. Without ALIGN the paragraph follows div_align.
      b = newBoxParagraph();
      String align_p = tag.getStringParam("ALIGN", true);
      if (align_p != null) {
        if (align_p.equals("CENTER")) { bc.p_align = 2;
        } else if (align_p.equals("RIGHT")) bc.p_align = 3;
        else
          bc.p_align = 1;
      }
      else {
        bc.p_align = bc.div_align;
      }
      b.setAttrib(bc.p_align);
      _docContainer.addBox(b);
      break;
    case 1073: 
      b = newBoxParagraph();
      // /P resets p_align to 1, while the closing box itself is aligned by div_align.
      bc.p_align = 1;
      b.setAttrib(bc.div_align);
      _docContainer.addBox(b);
      break;
    case 1074: 
      _docContainer.addBox(newBoxParagraph());
      // PRE turns off word breaking, makes the lexer keep whitespace, and switches to the fixed
      // face.
      bc.flagNoWordBreaks = true;
      lex.setPreformatted(true);
      pushTC();
      tc = new TextControl(tc, _fontInfo.changeFace(tc.getFont(), 
        _fontInfo.calcFaceNumber(_fontInfo.getDefaultFixedFontIndex())));
      break;
    case 1075: 
      // /PRE always clears flagNoWordBreaks, including one set by an enclosing NOBR.
      lex.setPreformatted(false);
      popTC();
      bc.flagNoWordBreaks = false;
      _docContainer.addBox(new BoxParagraph(_docContainer, tc.getFont()));
      break;
    case 1076: 
    case 1086: 
      pushTC();
      // S and STRIKE keep font, colour and underline and turn strikeout on.
      tc = new TextControl(tc.getFont(), tc.getColor(), tc.getUnderline(), true);
      break;
    case 1077: 
    case 1087: 
      popTC();
      break;
    case 1092: 
    case 1094: {
      // SUB and SUP drop one size number, never below 0. SUP raises the vertical position by one
      // and SUB lowers it, so SUB inside SUP returns words to level 0.
      int sizeNum = _fontInfo.calcSizeNumber(tc.getFont());
      if (sizeNum > 0) sizeNum--;
      pushTC();
      tc = new TextControl(tc, _fontInfo.changeSize(tc.getFont(), sizeNum));
      if (tag_name.equals("SUP")) bc.textVerticalPosition++;
      else bc.textVerticalPosition--;
      break;
    }
    case 1093: 
    case 1095: 
      popTC();
      // The end tags undo the shift by name; an unmatched end tag still changes the position.
      if (tag_name.equals("/SUP")) bc.textVerticalPosition--;
      else bc.textVerticalPosition++;
      break;
    case 1032: 
    case 1066: 
    case 1070: 
    case 1112: {
      // A list opened outside any list adds a paragraph; a nested list adds a line break instead.
      if (_listInfos[bc.curIndent].getType() < 0) {
        b = newBoxParagraph();
        _docContainer.addBox(b);
      } else {
        b = new BoxLineBreak(_docContainer);
        _docContainer.addBox(b);
      }
      // After changeIndent, curIndent equals the new base level (clamped to 99), and the new
      // list's type is stored at that level.
      bc.baseIndent += 1;
      changeIndent(bc.baseIndent);
      
      int subtype = 0;
      if (ikey == 1070) {
        _listInfos[bc.curIndent].setType(1);
        tag_name = tag.getStringParam("TYPE");
        subtype = 0;
        if (tag_name != null) {
          if (tag_name.equals("A")) subtype = 1;
          else if (tag_name.equals("a")) subtype = 2;
          else if (tag_name.equals("I")) subtype = 3;
          else if (tag_name.equals("i")) subtype = 4;
        }
        int start = tag.getIntParam("START");
        if (start > 0) _listInfos[bc.curIndent].setCount(start);
      } else {
        _listInfos[bc.curIndent].setType(0);
        tag_name = tag.getStringParam("TYPE", true);
        // Unordered lists default the bullet by depth: level 1 gives subtype 0, level 2 gives 1,
        // level 3 gives 2. An explicit TYPE overrides this.
        subtype = bc.curIndent - 1;
        if (tag_name != null) {
          if (tag_name.equals("DISC")) subtype = 0;
          else if (tag_name.equals("CIRCLE")) subtype = 1;
          else if (tag_name.equals("SQUARE")) subtype = 2;
        }
      }
      _listInfos[bc.curIndent].setSubType(subtype);
      break;
    }
    case 1033: 
    case 1067: 
    case 1071: 
    case 1113: 
      // The base level drops by one, clamped at 0. Math.min keeps the lookup in range when
      // baseIndent ran past 99.
      bc.baseIndent -= 1;
      if (bc.baseIndent < 0) bc.baseIndent = 0;
      // Back in the enclosing list, only a line break is added; leaving the outermost list adds a
      // paragraph. changeIndent then resets the list state of the levels left.
      if (_listInfos[Math.min(bc.baseIndent, _listInfos.length - 1)].getType() < 0) {
        b = new BoxParagraph(_docContainer, tc.getFont());
        _docContainer.addBox(b);
      } else {
        b = new BoxLineBreak(_docContainer);
        _docContainer.addBox(b);
      }
      changeIndent(bc.baseIndent);
      break;
    case 1034: 
      b = new BoxLineBreak(_docContainer);
      // DIV without ALIGN keeps the current div alignment. CENTER gives 2, RIGHT gives 3 and
      // anything else gives 1.
      tag_name = tag.getStringParam("ALIGN", true);
      if (tag_name != null)
        if (tag_name.equals("CENTER")) { bc.div_align = 2;
        } else if (tag_name.equals("RIGHT")) bc.div_align = 3;
        else
          bc.div_align = 1;
      b.setAttrib(bc.div_align);
      _docContainer.addBox(b);
      break;
    case 1035: 
      b = new BoxLineBreak(_docContainer);
      // /DIV resets div_align to 1; the break uses the paragraph alignment.
      bc.div_align = 1;
      b.setAttrib(bc.p_align);
      _docContainer.addBox(b);
      break;
    case 1036: 
      b = newBoxParagraph();
      _docContainer.addBox(b);
      break;
    case 1037: 
      b = newBoxParagraph();
      _docContainer.addBox(b);
      // /DL returns to the base indent, undoing any DD indentation.
      changeIndent(bc.baseIndent);
      break;
    case 1110: 
      pushTC();
      // U keeps font, colour and strikeout and turns underline on.
      tc = new TextControl(tc.getFont(), tc.getColor(), true, tc.getStrikeout());
      break;
    case 1111: 
      popTC();
      break;
    case 1016: 
      // AREA is used only inside a MAP with a NAME, and needs COORDS.
      if (imageMap != null) {
        String shape = tag.getStringParam("SHAPE");
        // With no SHAPE, RECT is assumed. DEFAULT is treated as a rectangle and still needs four
        // coordinates.
        if (shape == null) shape = "RECT";
        String href = tag.getStringParam("HREF");
        String targetFrame = tag.getStringParam("TARGET");
        if (targetFrame == null) targetFrame = baseTargetFrame;
        String coords = tag.getStringParam("COORDS");
        
        if (coords != null) {
          if ((shape.equalsIgnoreCase("RECT")) || 
            (shape.equalsIgnoreCase("DEFAULT"))) {
            CoordsList cl = new CoordsList(coords);
            if (cl.size() >= 4) {
              // Each coordinate whose item type is 1 is negated before it is passed on. COORDS
              // "0,0,10,20" with no such items gives the rectangle 0,0,10,20.
              int x1 = cl.getItemValue(0);
              if (cl.getItemType(0) == 1) x1 = -x1;
              int y1 = cl.getItemValue(1);
              if (cl.getItemType(1) == 1) y1 = -y1;
              int x2 = cl.getItemValue(2);
              if (cl.getItemType(2) == 1) x2 = -x2;
              int y2 = cl.getItemValue(3);
              if (cl.getItemType(3) == 1) y2 = -y2;
              imageMap.addAreaRect(x1, y1, x2, y2, href, targetFrame);
            }
            
          }
          else if (shape.equalsIgnoreCase("CIRCLE")) {
            CoordsList cl = new CoordsList(coords);
            // A circle needs at least three values; any values after the first three are ignored.
            if (cl.size() >= 3) {
              int cx = cl.getItemValue(0);
              if (cl.getItemType(0) == 1) cx = -cx;
              int cy = cl.getItemValue(1);
              if (cl.getItemType(1) == 1) cy = -cy;
              int radius = cl.getItemValue(2);
              if (cl.getItemType(2) == 1) radius = -radius;
              imageMap.addAreaCircle(cx, cy, radius, href, targetFrame);
            }
          }
          else if (shape.equalsIgnoreCase("POLY")) {
            CoordsList cl = new CoordsList(coords);
            imageMap.startAreaPoly(href, targetFrame);
            // Polygon values are taken in pairs and are not negated. An odd final value has no
            // partner and is skipped, so "1,2,3,4,5" gives vertices (1,2) and (3,4).
            for (int i = 0; i < cl.size() - 1; i += 2) {
              imageMap.addAreaPolyVertex(cl.getItemValue(i), 
                cl.getItemValue(i + 1));
            }
            imageMap.finishAreaPoly();
          }
        }
      }
      break;
    case 1000: 
      break;
    case 1064: 
      String map_name = tag.getStringParam("NAME");
      // MAP without NAME leaves any earlier map open; /MAP closes it.
      if (map_name != null) {
        imageMap = _docContainer.newImageMap(map_name);
      }
      
      break;
    case 1065: 
      imageMap = null;
      break;
    case 1119: 
      // CAPTION counts only inside a table. It starts fresh block state centred on both
      // alignments; BOTTOM gives caption align 1, anything else 0.
      if (_docContainer.getRedirect() != null) {
        BoxTable table = _docContainer.getRedirect();
        bc = new BlockControl();
        int align = 0;
        String meas = tag.getStringParam("ALIGN", true);
        if ((meas != null) && (meas.equals("BOTTOM"))) align = 1;
        table.addCaption(align);
        bc.p_align = 2;
        bc.div_align = 2;
        b = new BoxLineBreak(_docContainer);
        b.setAttrib(bc.p_align);
        _docContainer.addBox(b);
      }
      break;
    case 1096: {
      // The line break goes into the enclosing flow before the redirect, so the table starts on
      // its own line.
      b = new BoxLineBreak(_docContainer);
      _docContainer.addBox(b);
      
      // Outer block and text state are saved, and the table starts with defaults: base font,
      // colorText, no underline or strikeout. Cell content therefore does not inherit formatting
      // from outside.
      pushBC();
      bc = new BlockControl();
      pushTC();
      tc = new TextControl(_baseFontIndex, colorText, false, false);
      
      int borderWidth = tag.getIntParam("BORDER");
      // A negative integer means BORDER gave no usable number. A bare BORDER attribute then gives
      // 1, and no attribute gives 0.
      if (borderWidth < 0) {
        if (tag.isParam("BORDER")) borderWidth = 1; else
          borderWidth = 0;
      }
      int width = 0;
      String width_s = tag.getStringParam("WIDTH");
      // A positive width containing % is negated, as elsewhere. A zero or negative width becomes
      // 0.
      if (width_s != null) {
        width = tag.getIntParam("WIDTH");
        if (width > 0) {
          if (width_s.indexOf("%") != -1) {
            width = -width;
          }
          
        }
        else {
          width = 0;
        }
      }
      BoxTable table = new BoxTable(_docContainer, width, borderWidth, 
        tag.getColorParam("BGCOLOR"));
      table.setColor(colorBackground);
      
      int cs = tag.getIntParam("CELLSPACING");
      // Spacing and padding are set only when the attribute gives a value of 0 or more.
      if (cs >= 0) table.setCellSpacing(cs);
      cs = tag.getIntParam("CELLPADDING");
      if (cs >= 0) table.setCellPadding(cs);
      
      String meas = tag.getStringParam("ALIGN", true);
      if (meas != null) {
        if (meas.equals("LEFT")) table.setAttrib(4); else
          if (meas.equals("RIGHT")) table.setAttrib(5);
      }
      // From here getRedirect returns this table, which the row, cell and caption handlers need.
      _docContainer.redirectTo(table);
      
      break;
    }
    case 1097: {
      // Restores the block and text state saved at TABLE. The table is finished before the
      // redirect is cleared, then added to the outer flow with a trailing line break.
      popBC();
      popTC();
      BoxTable table = _docContainer.getRedirect();
      if (table != null) table.finishTable();
      _docContainer.redirectTo(null);
      if (table != null) {
        _docContainer.addBox(table);
        _docContainer.addBox(new BoxLineBreak(_docContainer));
      }
      break;
    }
    case 1104: 
      // Rows are added only while a table is open, and each row starts with fresh block state.
      if (_docContainer.getRedirect() != null) {
        BoxTable table = _docContainer.getRedirect();
        table.addTableRow();
        Color rowColor = tag.getColorParam("BGCOLOR");
        if (rowColor != null) table.setRowBgColor(rowColor);
        String meas = tag.getStringParam("ALIGN", true);
        if (meas != null) {
          // Row ALIGN LEFT, CENTER and RIGHT give 1, 2 and 3.
          if (meas.equals("LEFT")) table.setRowAlign(1);
          if (meas.equals("CENTER")) table.setRowAlign(2); else
            if (meas.equals("RIGHT")) { table.setRowAlign(3);
            }
          }
        // VALIGN TOP gives 0, MIDDLE gives 2 and BOTTOM gives 1. Cells use the same numbers.
        meas = tag.getStringParam("VALIGN", true);
        if (meas != null) {
          if (meas.equals("TOP")) table.setRowVAlign(0); else
            if (meas.equals("MIDDLE")) table.setRowVAlign(2); else
              if (meas.equals("BOTTOM")) { table.setRowVAlign(1);
              }
            }
        bc = new BlockControl(); }
      break;
    case 1100: 
    case 1106: 
      if (_docContainer.getRedirect() != null) {
        BoxTable table = _docContainer.getRedirect();
        // Each cell starts with fresh block state, so NOWRAP and alignment from the previous cell
        // do not leak.
        bc = new BlockControl();
        String width_s = tag.getStringParam("WIDTH");
        int width = tag.getIntParam("WIDTH");
        // Only positive absolute sizes are kept. WIDTH="120" gives 120, while WIDTH="30%" or a
        // missing width gives 0; heights follow the same rule.
        if (width > 0) {
          if (width_s != null) {
            if (width_s.indexOf("%") != -1) width = 0;
          } else
            width = 0;
        } else {
          width = 0;
        }
        String height_s = tag.getStringParam("HEIGHT");
        int height = tag.getIntParam("HEIGHT");
        if (height > 0) {
          if (height_s != null) {
            if (height_s.indexOf("%") != -1) height = 0;
          } else
            height = 0;
        } else {
          height = 0;
        }
        int colspan = tag.getIntParam("COLSPAN");
        int rowspan = tag.getIntParam("ROWSPAN");
        // Spans below 1, including missing ones, become 1.
        if (colspan < 1) colspan = 1;
        if (rowspan < 1) rowspan = 1;
        table.addTableCell(colspan, rowspan, width, height);
        if (tag.isParam("NOWRAP")) bc.flagNoWordBreaks = true;
        Color cellColor = tag.getColorParam("BGCOLOR");
        if (cellColor != null) table.setCellBgColor(cellColor);
        int align;
        // TH defaults to centre, TD to the row's alignment; ALIGN CENTER, RIGHT or LEFT overrides
        // either.
        if (tag_name.equals("TH")) align = 2; else
          align = table.getRowAlign();
        String meas = tag.getStringParam("ALIGN", true);
        if (meas != null) {
          if (meas.equals("CENTER")) align = 2; else
            if (meas.equals("RIGHT")) align = 3; else
              if (meas.equals("LEFT")) align = 1;
            }
        meas = tag.getStringParam("VALIGN", true);
        if (meas != null) {
          if (meas.equals("TOP")) table.setCellVAlign(0); else
            if (meas.equals("MIDDLE")) table.setCellVAlign(2); else
              if (meas.equals("BOTTOM")) table.setCellVAlign(1);
            }
        // The cell's alignment becomes both the paragraph and div alignment, and the opening line
        // break carries it to the cell's first line.
        bc.p_align = align;
        bc.div_align = align;
        b = new BoxLineBreak(_docContainer);
        b.setAttrib(align);
        _docContainer.addBox(b);
      }
      
      break;
    case 1101: 
    case 1105: 
    case 1107: 
    case 1120: 
      // Closing a cell, row, header or caption drops its block state, so alignment, nowrap and
      // indents end with it.
      bc = new BlockControl();
      break;
    case 1117: 
      // NOBR stops words breaking until /NOBR, PRE's end or the next fresh block state.
      bc.flagNoWordBreaks = true;
      break;
    case 1118: 
      bc.flagNoWordBreaks = false;
    }
  }
  
  private void pushBC()
  {
    bcStack.push(bc);
  }
  
  /**
   * Saves the text state. popTC and popBC leave the current state in place when the stack is
   * empty, so unmatched end tags pop nothing.
   */
  private void pushTC() {
    tcStack.push(tc);
  }
  
  /**
   * Runs for the life of the Parser, handling one input after another. Each pass waits for input,
   * parses to the end, then marks the document done and waits again.
   */
  public void run() {
    for (;;) {
      synchronized (input_lock) {
        // Loops rather than waiting once, so a wake-up without input, or an interrupt, goes back
        // to waiting.
        while (!input_flag) {
          try {
            input_lock.wait();
          } catch (InterruptedException e) {}
        }
        
      }
      
      while (parseNextToken()) {
        counter += 1;
        // Progress is reported every 201 tokens: counter reaches 201, resets to 0 and reports the
        // lexer's read count against readerLength.
        if (counter > 200) {
          counter = 0;
          _frameInfo.passParsingProgress(lex.getReadCount(), readerLength);
        }
        // Yields after each token so parsing does not starve other threads.
        Thread.yield();
      }
      // End-of-document work runs both on normal end of input and after stopParsing. Its final
      // progress call reports the read count as both position and total.
      if (!windowTypeFound) setWindowType(null);
      _docContainer.setParsingDone(true, true);
      _frameInfo.passParsingProgress(lex.getReadCount(), lex.getReadCount());
    }
  }
  
  /**
   * Picks a charset and hands a reader over the loader's stream to setLexReader. Candidates are
   * the charset parameter of sT, then either the frame's encoding on the first call or the current
   * local encoding for a META call. The platform default is the fallback.
   */
  private void setEncoding(String sT, boolean isMetaTag) throws IOException
  {
    // Once a charset is fixed, later calls, including further META tags, change nothing.
    if ((flagEncoding) || (bl == null)) return;
    // A META switch restarts caching and reconnects, so the page is read again from the start in
    // the new charset.
    if (isMetaTag) {
      if (cacheCell != null) cacheCell.restartCaching();
      bl.disconnect();
    }
    InputStream istream = null;
    BufferedReader br = null;
    String[] charset = new String[2];
    // Tag parses the content string, so "text/html; charset=..." yields the value after charset=.
    charset[0] = new Tag(sT).getStringParam("charset");
    
    // A META call fixes the encoding even if only the fallback works, so a page gets at most one
    // META switch.
    if (!isMetaTag) charset[1] = _frameInfo.getEncoding(); else {
      charset[1] = localEncoding;
      flagEncoding = true;
    }
    
    istream = bl.getInputStream();
    // Candidates that are null or a single character are skipped. The loop stops at the first
    // reader that can be built and read.
    for (int fst = 0; (fst < 2) && (br == null); fst++) {
      if ((charset[fst] != null) && (charset[fst].length() > 1)) {
        try {
          br = new BufferedReader(new InputStreamReader(istream, charset[fst]));
          // Reading one character and resetting tests that the charset decodes the stream without
          // consuming input.
          if (br.markSupported()) {
            br.mark(1);
            br.read();
            br.reset();
          }
          localEncoding = charset[fst];
          // Only a success with the charset from sT fixes the encoding; a success with the
          // fallback candidate leaves a later META free to change it.
          if (fst == 0) flagEncoding = true;
        } catch (Exception usee) {
          // A failed candidate reconnects, because the failed reader may already have consumed
          // bytes of the stream.
          br = null;
          bl.disconnect(); istream = 
            bl.getInputStream();
        }
      }
    }
    // With no usable candidate the platform default charset is used, recorded as an empty local
    // encoding.
    if (br == null) {
      br = new BufferedReader(new InputStreamReader(istream));
      localEncoding = "";
    }
    // sT is passed on as the MIME type, which decides between HTML and plain text.
    setLexReader(br, sT, cacheCell, bl.getContentLength());
  }
  
  /**
   * Replaces the page background in both the container and the colour that later rules, images and
   * tables use.
   */
  void setHtmlBackground(Color c) {
    _docContainer.setBackground(c);
    colorBackground = c;
  }
  
  void setHtmlLinkForeground(Color c) {
    colorLink = c;
  }
  
  /**
   * Changes the current text state and future tables only; states already on tcStack keep the old
   * colour.
   */
  void setHtmlTextForeground(Color c) {
    colorText = c;
    tc = new TextControl(tc.getFont(), colorText, tc.getUnderline(), tc.getStrikeout());
  }
  
  /**
   * Installs a new reader and wakes the parser thread. Input whose MIME is null or starts with
   * text/html is parsed as HTML; anything else is shown as preformatted plain text.
   */
  synchronized void setLexReader(Reader data, String mime, LexCacheCell cacheCell, int contentLen)
    throws IOException
  {
    this.cacheCell = cacheCell;
    readerLength = -1;
    try {
      lex.setReader(data, this.cacheCell);
      input_flag = true;
      // Turning plain text off pops the state pushed by an earlier plain-text load; with an empty
      // stack the pop does nothing.
      if ((mime == null) || (mime.startsWith("text/html"))) {
        setPlainText(false);
      } else {
        setPlainText(true);
      }
      readerLength = contentLen;
    }
    catch (IOException ie2)
    {
      // The failure is rethrown as a new IOException carrying only the message, after readerLength
      // has been left at -1.
      IOException io = new IOException(ie2.getMessage());
      io.fillInStackTrace();
      throw io;
    } finally {
      // Notifies even on failure. The waiting thread then sees input_flag unchanged and goes back
      // to waiting.
      synchronized (input_lock) {
        input_lock.notifyAll();
      }
    }
  }
  
  /**
   * Remembers the loader and cache, then lets setEncoding choose the charset and start parsing;
   * here mime should carry the content type and any charset parameter.
   */
  void setLexURLLoader(BrowserURLLoader bl, String mime, LexCacheCell cacheCell) throws IOException {
    this.bl = bl;
    this.cacheCell = cacheCell;
    setEncoding(mime, false);
  }
  
  /**
   * Plain-text mode keeps whitespace, turns off tag parsing in the lexer, and pushes a text state
   * using the default fixed font index.
   */
  private synchronized void setPlainText(boolean v) {
    if (v) {
      lex.setPreformatted(true);
      lex.setPlainText(true);
      pushTC();
      // The pushed state is popped when a later HTML load calls this with false.
      tc = new TextControl(tc, _fontInfo.getDefaultFixedFontIndex());
    }
    else {
      lex.setPreformatted(false);
      lex.setPlainText(false);
      popTC();
    }
  }
  
  /**
   * Reports the window type (null means the default) and blocks later default reports.
   */
  private void setWindowType(String type) {
    _frameInfo.passWindowType(type);
    windowTypeFound = true;
  }
  
  /**
   * Reports -1 progress, kills the reader and stops the parser thread. With the thread reference
   * dropped, no thread remains to consume later input.
   */
  void stop() {
    _frameInfo.passParsingProgress(-1, -1);
    lex.killReader();
    if (parserThread != null) {
      // The thread is stopped only if it is still running; the field is cleared either way.
      if (parserThread.isAlive()) parserThread.stop();
      parserThread = null;
    }
  }
  
  /**
   * Clearing the flag ends run's token loop after the current token, so the document is still
   * marked done.
   */
  void stopParsing() {
    input_flag = false;
  }
}
