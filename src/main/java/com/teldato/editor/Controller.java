/*
 * Turns a word of Latin letters into a string of escaped Unicode characters, one piece per letter.
 * The constructor loads the static wordMap, which maps each letter to a twelve-slot array of
 * output strings. excute clears the static result fields. It then takes slot 0 for a single known
 * letter; otherwise it runs firstAndLast, which fills resultFirst and resultLast, and then middle,
 * which appends one piece per interior letter to resultMid. Within each step a slot is chosen from
 * the letter's position and its neighbours, and later matching rules overwrite earlier ones. A
 * Controller must be constructed before excute is called, because wordMap starts out empty.
 */
package com.teldato.editor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 总逻辑
 */
public class Controller {
    //q 拼写
    public static final List<String> qArray = new ArrayList<String>() {
        {
            // Ten lists of escaped characters, reachable as the "q" entry of teinIlgal.
            add("\u1873\u186a\u189d");
            add("\u186c\u186c\u186a\u189d");
            add("\u1898\u186a\u186b");
            add("\u1873\u186a\u1867");
            add("\u186c\u186c\u186a\u1867");
            add("\u186d\u186d\u1867");
            add("\u1898\u186a\u1871\u1871\u186a\u1867");
            add("\u1898\u186a\u188a\u186a\u1867");
            add("\u1899\u186a\u1871\u1871\u186a\u1867");
            add("\u1899\u186a\u188a\u186a\u1867");
        }
    };
    //v 拼写
    public static final List<String> vArray = new ArrayList<String>() {
        {
            // Eight lists of escaped characters, reachable as the "v" entry of teinIlgal.
            add("\u186c\u186c\u1867");
            add("\u186d\u1867");
            add("\u1873");
            add("\u1898\u1873");
            add("\u1899\u1873");
            add("\u186c\u186b");
            add("\u186b");
            add("\u1865\u189a\u1867");
        }
    };
    // 列表合集
    public static final HashMap<String, List<String>> teinIlgal = new HashMap<String, List<String>>() {
        {
            // The map stores references to the two static lists, so teinIlgal.get("q") and qArray
            // are the same object.
            put("q", Controller.qArray);
            put("v", Controller.vArray);
        }
    };

    /**
     * Maps lowercase Latin keys to whole output strings. Some keys share one value, such as "do"
     * and "du", "dan" and "den", and "english" and "england". Several values also match entries of
     * qArray or vArray, such as "eyer" and "degen".
     */
    public static final HashMap<String, String> databases = new HashMap<String, String>() {
        {
            put("aav", "\u1865\u186a\u1874\u186d");
            put("america", "\u1865\u186a\u188e\u189f\u189e\u186c\u18a4\u186a\u1868");
            put("ch", "\u186d\u186d");
            put("chi", "\u186d\u186d\u186b");
            put("cihola", "\u189a\u186c\u186a\u186a\u186d\u1891\u1867");
            put("cino", "\u189a\u186c\u1871\u1873\u1868");
            put("do", "\u1899\u1873");
            put("du", "\u1899\u1873");
            put("eej", "\u1865\u189b\u186b");
            put("eyer", "\u186c\u186c\u186a\u189d");
            put("europe", "\u1865\u189f\u186d\u186c\u189e\u186d\u1876\u186a\u1868");
            put("eyen", "\u186c\u186c\u186a\u1867");
            put("gowa", "\u1888\u186d\u1873\u1868");
            put("hebei", "\u1865\u18a8\u189f\u1873\u189f\u186b");
            put("in", "\u186c\u186c\u1867");
            put("kino", "\u18a4\u186c\u1871\u186d");
            put("kod", "\u18a5\u186d\u1899\u1866");
            put("mongol", "\u188c\u186d\u186a\u188a\u1871\u1871\u186d\u1890");
            put("no", "\u1873");
            put("on", "\u186d\u1867");
            put("oo", "\u186d\u1873");
            put("radio", "\u189e\u186a\u1899\u186c\u186d");
            put("sh", "\u1897");
            put("shi", "\u1897\u186b");
            put("su", "\u1894\u186d\u1866");
            put("tatar", "\u1898\u186a\u1898\u186a\u189d");
            put("yunikod", "\u189c\u186d\u186c\u1871\u186c\u18a5\u186d\u1899\u1866");
            put("zh", "\u18a8");
            put("zhi", "\u18a8\u186b");
            put("english", "\u1865\u186a\u186a\u188a\u188a\u1891\u186b");
            put("england", "\u1865\u186a\u186a\u188a\u188a\u1891\u186b");
            put("degen", "\u1899\u186a\u188a\u186a\u1867");
            put("deng", "\u1899\u189f\u186a\u186c\u1868");
            put("dan", "\u1899\u186a\u1867");
            put("den", "\u1899\u186a\u1867");
            put("din", "\u1899\u186c\u1867");
            put("o", "\u1865\u186d");
            put("u", "\u1865\u186d\u186c");
            put("i", "\u1865\u186b");
            put("naima", "\u186f\u186a\u186c\u188e\u1867");
            put("dung", "\u1899\u186d\u186c\u186a\u186c\u1868");
            put("don", "\u1899\u186d\u1867");
            put("dungsigor", "\u1899\u186d\u186c\u186a\u188a\u1894\u186c\u1871\u1871\u186d\u189d");
            put("agola", "\u1865\u186a\u1871\u1871\u186d\u1891\u1867");
            put("sig", "\u1894\u186c\u1887");
            put("tig", "\u1898\u186c\u1887");
            put("tere", "\u1898\u186a\u189e\u1867");
        }
    };

    //第一步：库存音节单词附加额外规则
    public static final Map<String, String[]> wordMap = new HashMap<>();

    /**
     * Each letter array has twelve slots, read by index. Slot 0 is used only for a one-letter
     * word. Slots 3, 4 and 5 are used for the first letter. Slots 2, 6, 7, 8, 9 and 10 are used
     * for interior letters, and slots 9, 10 and 11 for the last letter. An empty slot adds nothing
     * to the output.
     */
    public static final String[] aArr = {"\u1865\u1867", "", "", "\u1865\u186a", "\u186a\u186a", "", "\u186a",
            "\u186a\u186a", "", "\u1867", "\u186a\u1868", "\u1868"};
    public static final String[] eArr = {"\u1865\u1868", "", "", "\u1865", "\u186a\u186a", "", "\u186a", "\u186a\u186a",
            "", "\u186a\u1868", "\u1867", "\u1868"};
    public static final String[] iArr = {"\u186b", "", "", "\u1865\u186c", "", "", "\u186c", "\u186c\u186c",
            "\u186a\u186c", "\u186b", "\u186c\u1866", ""};
    public static final String[] oArr = {"\u1865\u186d", "\u1865\u186d", "", "\u1865\u186d", "", "", "\u186d",
            "\u186a\u186d", "", "\u1873", "\u186d", ""};
    public static final String[] uArr = {"\u1865\u186d\u1866", "", "", "\u1865\u186d\u186c", "", "", "\u186d",
            "\u186d\u186c", "\u186a\u186d\u186c", "\u1873", "\u186d", "\u186d\u1866"};
    public static final String[] nArr = {"\u186f", "", "", "\u186f", "", "", "\u186a", "\u1871", "", "\u1867", "\u1870",
            ""};
    public static final String[] bArr = {"\u1873", "", "", "\u1873", "\u1874", "", "\u1873", "\u1874", "", "\u1872", "",
            ""};
    public static final String[] pArr = {"\u1876", "", "", "\u1876", "\u1877", "", "\u1876", "\u1877", "", "\u1875", "",
            ""};
    public static final String[] hArr = {"\u1878", "", "", "\u1878", "\u188a", "\u188b", "\u186a\u186a", "\u188a",
            "\u188b", "\u1887", "\u1887", ""};
    public static final String[] gArr = {"\u1888", "", "\u186a\u186a", "\u1888", "\u188a", "\u188b", "\u1871\u1871",
            "\u188a", "\u188b", "\u1887", "\u1889", "\u186c\u1868"};
    public static final String[] mArr = {"\u188c", "", "", "\u188c", "", "", "\u188e", "", "", "\u188d", "", ""};
    public static final String[] lArr = {"\u188f", "", "", "\u188f", "", "", "\u1891", "", "", "\u1890", "", ""};
    public static final String[] sArr = {"\u1894", "", "", "\u1894", "", "", "\u1894", "", "", "\u1893", "", ""};
    public static final String[] xArr = {"\u1897", "", "", "\u1897", "", "", "\u1897", "", "", "\u1896", "", ""};
    public static final String[] tArr = {"\u1898", "", "", "\u1898", "", "", "\u1899", "", "", "\u1898\u1866", "", ""};
    public static final String[] dArr = {"\u1899", "", "", "\u1898", "", "", "\u186d\u186a", "\u1899", "",
            "\u186d\u1867", "\u1899\u1866", ""};
    public static final String[] cArr = {"\u189a", "", "", "\u189a", "", "", "\u189a", "", "", "\u189a\u1866", "", ""};
    public static final String[] jArr = {"\u186c", "", "", "\u186c", "", "", "\u189b", "", "", "\u189b\u1866", "", ""};
    public static final String[] yArr = {"\u189c", "", "", "\u189c", "", "", "\u189c", "", "", "\u186b", "", ""};
    public static final String[] rArr = {"\u189e", "", "", "\u189e", "", "", "\u189e", "", "", "\u189d", "", ""};
    public static final String[] wArr = {"\u189f", "", "", "\u189f", "", "", "\u189f", "", "", "\u189f\u1866", "", ""};
    public static final String[] fArr = {"\u18a1", "", "", "\u18a1", "\u18a2", "", "\u18a1", "\u18a2", "", "\u18a0", "",
            ""};
    public static final String[] kArr = {"\u18a4", "", "", "\u18a4", "\u18a5", "", "\u18a4", "\u18a5", "", "\u18a3", "",
            ""};
    /**
     * Every slot is empty, so a q anywhere in a word adds nothing to the result.
     */
    public static final String[] qArr = {"", "", "", "", "", "", "", "", "", "", "", ""};
    public static final String[] zArr = {"\u18a7", "", "", "\u18a7", "", "", "\u18a7", "", "", "\u18a7\u1866", "", ""};
    /**
     * Every slot is empty, so a v adds nothing to the result either, although v still counts as a
     * neighbour in the ending rules.
     */
    public static final String[] vArr = {"", "", "", "", "", "", "", "", "", "", "", ""};

    /**
     * AArr fills only slots 0, 3, 6 and 9, so for a capital A any rule that picks another slot
     * yields an empty piece.
     */
    public static final String[] AArr = {"\u1865\u1867", "", "", "\u186a\u186a", "", "", "\u186a\u186a", "", "",
            "\u1867", "", ""};
    public static final String[] EArr = {"\u189f", "", "", "\u189f", "", "", "\u189f", "", "", "\u189f\u1866", "", ""};
    public static final String[] IArr = {"\u186b", "", "", "\u1865\u186c", "", "", "\u186c", "\u186c\u186c",
            "\u186a\u186c", "\u186b", "\u186c\u1866", ""};
    public static final String[] OArr = {"\u1865\u186d", "\u1865\u186d", "", "\u1865\u186d", "", "", "\u186d",
            "\u186a\u186d", "", "\u1873", "\u186d", ""};
    /**
     * UArr fills only slots 0, 3, 6 and 9, unlike uArr, which also fills slots 7, 8, 10 and 11.
     */
    public static final String[] UArr = {"\u1865\u186d\u1866", "", "", "\u1865\u186d\u186c", "", "", "\u186d\u186c", "",
            "", "\u186d\u1866", "", ""};
    public static final String[] NArr = {"\u186f", "", "", "\u186f", "", "", "\u186a", "\u1871", "", "\u1867", "\u1870",
            ""};
    public static final String[] BArr = {"\u1873", "", "", "\u1873", "\u1874", "", "\u1873", "\u1874", "", "\u1872", "",
            ""};
    public static final String[] PArr = {"\u1876", "", "", "\u1876", "\u1877", "", "\u1876", "\u1877", "", "\u1875", "",
            ""};
    public static final String[] HArr = {"\u1878", "", "", "\u1878", "\u188a", "\u188b", "\u186a\u186a", "\u188a",
            "\u188b", "\u1887", "\u1887", ""};
    public static final String[] GArr = {"\u1888", "", "\u186a\u186a", "\u1888", "\u188a", "\u188b", "\u1871\u1871",
            "\u188a", "\u188b", "\u1887", "\u1889", "\u186c\u1868"};
    public static final String[] MArr = {"\u188c", "", "", "\u188c", "", "", "\u188e", "", "", "\u188d", "", ""};
    public static final String[] LArr = {"\u188f\u18a8", "", "", "\u188f\u18a8", "", "", "\u1891\u18a8", "", "",
            "\u1891\u18a8\u1866", "", ""};
    public static final String[] SArr = {"\u1894", "", "", "\u1894", "", "", "\u1894", "", "", "\u1893", "", ""};
    public static final String[] XArr = {"\u1897", "", "", "\u1897", "", "", "\u1897", "", "", "\u1896", "", ""};
    public static final String[] TArr = {"\u1899", "", "", "\u1899", "", "", "\u1898", "", "", "\u1899\u1866", "", ""};
    public static final String[] DArr = {"\u1898", "", "", "\u1899", "", "", "\u1898", "", "", "\u1898\u1866", "", ""};
    public static final String[] CArr = {"\u18a6", "", "", "\u18a6", "", "", "\u18a6", "", "", "\u18a6\u1866", "", ""};
    public static final String[] JArr = {"\u186c", "", "", "\u186c", "", "", "\u189b", "", "", "\u189b\u1866", "", ""};
    public static final String[] YArr = {"\u189c", "", "", "\u189c", "", "", "\u189c", "", "", "\u186b", "", ""};
    public static final String[] RArr = {"\u189e", "", "", "\u189e", "", "", "\u189e", "", "", "\u189d", "", ""};
    public static final String[] WArr = {"\u189f", "", "", "\u189f", "", "", "\u189f", "", "", "\u189f\u1866", "", ""};
    public static final String[] FArr = {"\u18a1", "", "", "\u18a1", "\u18a2", "", "\u18a1", "\u18a2", "", "\u18a0", "",
            ""};
    public static final String[] KArr = {"\u18a4", "", "", "\u18a4", "\u18a5", "", "\u18a4", "\u18a5", "", "\u18a3", "",
            ""};
    public static final String[] QArr = {"", "", "", "", "", "", "", "", "", "", "", ""};
    public static final String[] ZArr = {"\u18a8", "", "", "\u18a8", "", "", "\u18a8", "", "", "\u18a8\u1866", "", ""};
    public static final String[] VArr = {"", "", "", "", "", "", "", "", "", "", "", ""};

    /**
     * wordMap is static, so every construction puts the same arrays again under the same keys. The
     * lookups in excute, firstAndLast and middle need at least one construction first, or
     * wordMap.get returns null and the array index throws.
     */
    public Controller() {
        wordMap.put("a", aArr);
        wordMap.put("e", eArr);
        wordMap.put("i", iArr);
        wordMap.put("o", oArr);
        wordMap.put("u", uArr);
        wordMap.put("n", nArr);
        wordMap.put("b", bArr);
        wordMap.put("p", pArr);
        wordMap.put("h", hArr);
        wordMap.put("g", gArr);
        wordMap.put("m", mArr);
        wordMap.put("l", lArr);
        wordMap.put("s", sArr);
        wordMap.put("x", xArr);
        wordMap.put("t", tArr);
        wordMap.put("d", dArr);
        wordMap.put("c", cArr);
        wordMap.put("j", jArr);
        wordMap.put("y", yArr);
        wordMap.put("r", rArr);
        wordMap.put("w", wArr);
        wordMap.put("f", fArr);
        wordMap.put("k", kArr);
        wordMap.put("q", qArr);
        wordMap.put("z", zArr);
        wordMap.put("v", vArr);

        // Only A, U, L, T, D, C and Z are mapped to their own capital arrays. Every other capital
        // key shares the lowercase letter's array, so for example E and e produce identical
        // pieces.
        wordMap.put("A", AArr);
        wordMap.put("E", eArr);
        wordMap.put("I", iArr);
        wordMap.put("O", oArr);
        wordMap.put("U", UArr);
        wordMap.put("N", nArr);
        wordMap.put("B", bArr);
        wordMap.put("P", pArr);
        wordMap.put("H", hArr);
        wordMap.put("G", gArr);
        wordMap.put("M", mArr);
        wordMap.put("L", LArr);
        wordMap.put("S", sArr);
        wordMap.put("X", xArr);
        wordMap.put("T", TArr);
        wordMap.put("D", DArr);
        wordMap.put("C", CArr);
        wordMap.put("J", jArr);
        wordMap.put("Y", yArr);
        wordMap.put("R", rArr);
        wordMap.put("W", wArr);
        wordMap.put("F", fArr);
        wordMap.put("K", kArr);
        wordMap.put("Q", qArr);
        wordMap.put("Z", ZArr);
        wordMap.put("V", vArr);
    }


    /**
     * 1输入单词
     * @param word
     */
    public String excute(String word) {
        // word must be non-null. Every character of a word longer than one letter must be a
        // wordMap key, because each lookup indexes the returned array directly.
        final int length = word.length();
        // These fields are static and shared by all instances. They must be cleared on every call,
        // because middle appends to resultMid instead of assigning it.
        result = "";
        resultFirst = "";
        resultMid = "";
        resultLast = "";
        //第一步：库存单词
        if (1 == length && wordMap.containsKey(word)) {
            // A single letter uses slot 0 alone. For a one-letter word, resultMid and resultLast
            // stay empty.
            resultFirst = wordMap.get(word)[0];//库存单词

        }
        // 两个字母
        else if (2 == length) {
             // Two-letter words skip middle. This matches what the else branch would give, since
             // middle's loop has no interior index when the length is 2.
             firstAndLast(word);
        }
        //其他长度
        else {

            //第一次：第一个和最后一个字母读音
            firstAndLast(word);
            //第二次：中间字母读音
            middle(word);

        }
        // The pieces are joined in word order: first letter, interior letters, last letter.
        result = resultFirst + resultMid + resultLast;
        // Each conversion is also printed to standard output; the same string is stored in the
        // static result field and returned.
        System.out.println(result);

    return result;
    }

    public static String resultFirst = "";
    public static String resultMid = "";
    public static String resultLast = "";
    public static String result = "-1";
    /**
     * Fills resultFirst and resultLast for a word of at least two letters; it reads charAt(1) and
     * charAt(length-2). Each rule block may overwrite the value set by an earlier one, so block
     * order decides the outcome. Most checks compare against lowercase letters only. Example "ga":
     * resultFirst is gArr[3]. resultLast starts as aArr[9], the h/g-before-a block raises it to
     * aArr[11], and the final two-letter block sets it back to aArr[9].
     */
    public   void firstAndLast(String word){

        // Slot 3 is the default for the first letter. The blocks below replace it only when the
        // second letter matches.
        resultFirst =wordMap.get(word.substring(0, 1))[3];//第一个字母朝右形式

        //第一个字母是b、p、k、f

        {
            char first = word.charAt(0);
            // b, p, k or f followed by o or u takes slot 4. For example, "bo" starts with bArr[4].
            if (   String.valueOf(first).equals("b") || String.valueOf(first).equals("p")|| String.valueOf(first).equals("k")|| String.valueOf(first).equals("f") ){
                char s = word.charAt(1);
                if ( String.valueOf(s).equals("o") || String.valueOf(s).equals("u")) {
                    resultFirst =wordMap.get(String.valueOf(first))[4];
                }
            }
        }

        {
            //h、g开头，后跟e、i、w
            char first = word.charAt(0);
            // h or g followed by e, i or w also takes slot 4. The next block handles u and takes
            // slot 5; the two sets of following letters do not overlap.
            if (String.valueOf(first).equals("h") || String.valueOf(first).equals("g")) {
                char s = word.charAt(1);
                if (String.valueOf(s).equals("e") || String.valueOf(s).equals("i") || String.valueOf(s).equals("w")) {
                    resultFirst =wordMap.get(String.valueOf(first))[4];
                }
            }
        }

        {
            char first = word.charAt(0);
            // h or g followed by u takes slot 5. For example, "gu" starts with gArr[5].
            if(( String.valueOf(first).equals("h") || String.valueOf(first).equals("g")) && String.valueOf(word.charAt(1)).equals("u")  ){
                resultFirst =wordMap.get(String.valueOf(first))[5];
            }
        }

        //先处理最后一个字母的匹配规则
        resultLast =wordMap.get(word.substring(word.length()-1))[9];//规则读音读音，第一个读音，如果规则成功，结果更改次读音规则
        {
            //先处理最后一个字母的匹配规则,利用倒数第二个字母和最后字母的关系
            char last2 = word.charAt(word.length()-2);//倒数第二个字母
            //倒数第二个字母为b、p、k、f，如果以a结尾，判断结果如下
            if (String.valueOf(last2).equals("b") || String.valueOf(last2).equals("p")
                    || String.valueOf(last2).equals("k") || String.valueOf(last2).equals("f")) {
                // The ending rules below all compare the last two letters. Each match replaces the
                // slot-9 default set just above.
                char finalLetter = word.charAt(word.length() - 1);
                if (String.valueOf(finalLetter).equals("a")) {
                    // A final a after b, p, k or f takes slot 10, so "ba" ends with aArr[10].
                    resultLast = wordMap.get(String.valueOf(finalLetter))[10];//a处于字母结尾之后，结尾状态为10
                }
            }
        }


        {
            //先处理最后一个字母的匹配规则,利用倒数第二个字母和最后字母的关系
            char last2 = word.charAt(word.length()-2);//倒数第二个字母
            //倒数第二个字母为h、g，如果以e结尾，判断结果如下
            if (String.valueOf(last2).equals("h") || String.valueOf(last2).equals("g")) {
                char finalLetter = word.charAt(word.length() - 1);
                if (String.valueOf(finalLetter).equals("e")) {
                    // A final e after h or g takes slot 9, the same slot as the default.
                    resultLast = wordMap.get(String.valueOf(finalLetter))[9];//结尾状态为9
                }
            }
        }

        {
            //利用倒数第二个字母和最后字母的关系
            char last2 = word.charAt(word.length()-2);//倒数第二个字母
            //倒数第二个字母为b、p、k、f、h、g，如果以i结尾，判断结果如下
            if (String.valueOf(last2).equals("b") || String.valueOf(last2).equals("p") ||
                    String.valueOf(last2).equals("k")|| String.valueOf(last2).equals("f")||
                    String.valueOf(last2).equals("h")|| String.valueOf(last2).equals("g")) {
                char finalLetter = word.charAt(word.length() - 1);
                if (String.valueOf(finalLetter).equals("i")) {
                    // A final i after b, p, k, f, h or g takes slot 10, so "hi" gives hArr[4]
                    // followed by iArr[10].
                    resultLast = wordMap.get(String.valueOf(finalLetter))[10];
                }
            }
        }


        {
            //利用倒数第二个字母和最后字母的关系
            char last2 = word.charAt(word.length()-2);//倒数第二个字母
            //倒数第二个字母为b、p、k、f，如果以o结尾，判断结果如下
            if (String.valueOf(last2).equals("b") || String.valueOf(last2).equals("p") ||
                    String.valueOf(last2).equals("k")|| String.valueOf(last2).equals("f")) {
                char finalLetter = word.charAt(word.length() - 1);
                if (String.valueOf(finalLetter).equals("o")) {
                    // A final o after b, p, k or f takes slot 10. Unlike the i and u rules, h and
                    // g are not in this set.
                    resultLast = wordMap.get(String.valueOf(finalLetter))[10];
                }
            }
        }

        {
            //利用倒数第二个字母和最后字母的关系
            char last2 = word.charAt(word.length()-2);//倒数第二个字母
            //倒数第二个字母为b、p、k、f、h、g，如果以u结尾，判断结果如下
            if (String.valueOf(last2).equals("b") || String.valueOf(last2).equals("p") ||
                    String.valueOf(last2).equals("k")|| String.valueOf(last2).equals("f")||
                    String.valueOf(last2).equals("h")|| String.valueOf(last2).equals("g")) {
                char finalLetter = word.charAt(word.length() - 1);
                if (String.valueOf(finalLetter).equals("u")) {
                    // A final u after b, p, k, f, h or g takes slot 10.
                    resultLast = wordMap.get(String.valueOf(finalLetter))[10];
                }
            }
        }
        //如果倒数第二个字母为i,e,u,U，读音规则修饰
        {
            char last2 = word.charAt(word.length()-2);//倒数第二个字母

            //倒数第二个字母为i、e、u、U，如果以g结尾，判断结果如下
            if (String.valueOf(last2).equals("i") || String.valueOf(last2).equals("e") ||
                    String.valueOf(last2).equals("u")|| String.valueOf(last2).equals("U")) {
                char finalLetter = word.charAt(word.length() - 1);
                if (String.valueOf(finalLetter).equals("g")) {
                    // A final g after i, e, u or capital U takes slot 11. Only the i case goes on
                    // to scan the earlier letters.
                    resultLast = wordMap.get(String.valueOf(finalLetter))[11];//g在结尾，结尾状态为11

                    //i前面出现a或o时，g使用结尾状态9
                 if (String.valueOf(last2).equals("i")  ) {
                        // Reads indices length-3 down to 0, the letters before the i. Example: "aig"
                        // checks index 0, finds a, and switches g to slot 9.
                        for (int i = 1; i <= word.length()-2; i++) {
                            char vari=word.charAt(word.length() - 2-i);
                            if (String.valueOf(vari).equals("a")|| String.valueOf(vari).equals("o") ){
                                // The scan does not stop at the first match. One a or o anywhere
                                // before the i is enough for slot 9, and nothing in this loop
                                // moves it back to 11.
                                resultLast = wordMap.get(String.valueOf(finalLetter))[9];
                            }
                        }
                    }
                }
            }
        }

        {
            //如果倒数第二个字母为n,g变形规则1
            char last2 = word.charAt(word.length()-2);//倒数第二个字母
            if (String.valueOf(last2).equals("n") ) {
                char last = word.charAt(word.length() - 1);
                if (String.valueOf(last).equals("g")) {
                    // A final g after n takes slot 11, the same slot the vowel rule above picks.
                    resultLast = wordMap.get(String.valueOf(last))[11];//g在结尾，结尾状态为11
                }
            }
        }
        {
            //如果倒数第二个字母为n,m,l,y,r 且结尾为a,e
            char last2 = word.charAt(word.length()-2);//倒数第二个字母
            if (String.valueOf(last2).equals("n") ||String.valueOf(last2).equals("m")||
                    String.valueOf(last2).equals("l")||String.valueOf(last2).equals("y")||
                    String.valueOf(last2).equals("r")) {
                char last = word.charAt(word.length() - 1);
                if (String.valueOf(last).equals("a") || String.valueOf(last).equals("e")) {
                    // A final a or e after n, m, l, y or r takes slot 11. For example, "ama" ends
                    // with aArr[11].
                    resultLast = wordMap.get(String.valueOf(last))[11];//结尾状态为11
                }
            }
        }

        {
            //如果倒数第二个字母为c,v,z,q,d,结尾为e
            char last2 = word.charAt(word.length()-2);//倒数第二个字母
            if (String.valueOf(last2).equals("c") ||String.valueOf(last2).equals("v")||
                    String.valueOf(last2).equals("z")||String.valueOf(last2).equals("q")||
                    String.valueOf(last2).equals("d")) {
                char last = word.charAt(word.length() - 1);
                if (String.valueOf(last).equals("e")) {
                    // A final e after c, v, z, q or d takes slot 10.
                    resultLast = wordMap.get(String.valueOf(last))[10];//状态为10
                }
            }
        }

        {
            //如果倒数第二个字母为h,g,结尾为a
            char last2 = word.charAt(word.length()-2);//倒数第二个字母
            if (String.valueOf(last2).equals("h") ||String.valueOf(last2).equals("g") ) {
                char last = word.charAt(word.length() - 1);
                if (String.valueOf(last).equals("a") ) {
                    // A final a after h or g takes slot 11. For words longer than two letters this
                    // is the last rule that can change it.
                    resultLast = wordMap.get(String.valueOf(last))[11];//状态为11
                }
            }
        }


        {
            char last2 = word.charAt(word.length()-2);//倒数第二个字母
            //如果倒数第二个字母为n,m,h,g,结尾为a且单词只有两个字母
            if (String.valueOf(last2).equals("n") ||String.valueOf(last2).equals("m")||
                    String.valueOf(last2).equals("h")||String.valueOf(last2).equals("g")) {
                char last = word.charAt(word.length() - 1);
                // This block runs last and applies only to two-letter words. It undoes slot 11
                // from the earlier blocks, so "na" and "ga" both end with aArr[9].
                if (String.valueOf(last).equals("a") && 2==word.length()) {
                    resultLast = wordMap.get(String.valueOf(last))[9];//结尾状态为9
                }
            }
        }
    }


    //根据英文字母循环，中间字母的规则主要关注前后字母
    public  void middle(String word){

            // Visits indices 1 to length-2, so the first and last letters are left to
            // firstAndLast. Each interior letter starts at slot 6. The rules that follow overwrite
            // target in order, so the last matching rule decides the slot. The chosen piece is
            // then appended to resultMid.
            for (int i = 1; i < word.length() - 1; i++) {
                //i = 1, 第2个字母    word.length() - 1 倒数第一个位置
                char cur= word.charAt(i);
                //规则读音读音，第一个读音，如果规则成功，结果更改次读音规则
                String target= wordMap.get(String.valueOf(cur))[6];
                // pre holds the previous letter here. Several rules below reassign it to the next
                // letter before comparing.
                char pre= word.charAt(i-1);//前一个字母


                // 前一个字母为a或o，且当前字母为g
                if( (String.valueOf(pre).equals("a") || String.valueOf(pre).equals("o"))  &&  String.valueOf(cur).equals("g")){
                    // g directly after a or o takes slot 2.
                    target= wordMap.get(String.valueOf(cur))[2];
                }
                // g after any other letter takes slot 7. Together with the rule above, every
                // interior g leaves this pair with slot 2 or 7.
                if(!(String.valueOf(pre).equals("a") || String.valueOf(pre).equals("o") )  && String.valueOf(cur).equals("g")){
                    //前面不是a和o
                    target= wordMap.get(String.valueOf(cur))[7];
                }
                if(String.valueOf(cur).equals("g")){
                    // From here pre holds the letter after the current one.
                    pre= word.charAt(i+1);//后一个字母
                    // g before a or o goes back to slot 6, overriding slot 2 or 7 from the two
                    // rules above.
                    if( (String.valueOf(pre).equals("a") || String.valueOf(pre).equals("o") )){
                        //后面是a或o时，g使用中间形式
                        target= wordMap.get(String.valueOf(cur))[6];
                    }
                }
                 if( String.valueOf(cur).equals("n")||  String.valueOf(cur).equals("d"))      {
                     pre = word.charAt(i + 1);//后一个字母
                     if (String.valueOf(pre).equals("a") || String.valueOf(pre).equals("e")||  String.valueOf(pre).equals("i")
                             ||  String.valueOf(pre).equals("o") ||  String.valueOf(pre).equals("u")
                             ||  String.valueOf(pre).equals("A") ||  String.valueOf(pre).equals("E") ||  String.valueOf(pre).equals("U")
                     ) {
                         //后面是元音时
                         target = wordMap.get(String.valueOf(cur))[7];
                     }
                 }
                //b、p、k、f有额外变形方法:紧跟随o、u时采用以下变形
                 if(String.valueOf(cur).equals("b") ||  String.valueOf(cur).equals("p") ||  String.valueOf(cur).equals("k")||  String.valueOf(cur).equals("f"))  {
                     // b, p, k or f before o or u takes slot 7.
                     pre = word.charAt(i + 1);//后一个字母
                     if (String.valueOf(pre).equals("o") ||  String.valueOf(pre).equals("u")){
                         target = wordMap.get(String.valueOf(cur))[7];
                     }
                 }
                //规则3-1：如果发现g、h后紧跟e、i、w时采用相同读音规则(g、h字母的规则相同)
                 if(String.valueOf(cur).equals("h") ||  String.valueOf(cur).equals("g")  ){
                     pre = word.charAt(i + 1);//后一个字母
                     // h or g before e, i or w takes slot 7. This overrides slot 2, so for "agi"
                     // the g gets gArr[7], not gArr[2].
                     if (String.valueOf(pre).equals("e") ||  String.valueOf(pre).equals("i") ||  String.valueOf(pre).equals("w")){
                         target = wordMap.get(String.valueOf(cur))[7];
                     }
                 }
                    //规则3-2：如果发现g、h后紧跟u时采用相同读音规则(g、h字母的规则相同)
                 if(( String.valueOf(cur).equals("h")||String.valueOf(cur).equals("g")) && String.valueOf(word.charAt(i + 1)).equals("u")){
                     // h or g before u takes slot 8.
                     target = wordMap.get(String.valueOf(cur))[8];
                 }
                //第二个字母为u时的变形方法
                 if(String.valueOf(cur).equals("u") &&  i==1)      {
                     // u as the second letter takes slot 7, whatever its neighbours are.
                     target = wordMap.get(String.valueOf(cur))[7];
                 }

             //中间的i的变形读音方法，i前面出现a、e、o
                if(String.valueOf(cur).equals("i"))      {
                     // i after a, e or o takes slot 7.
                     pre= word.charAt(i-1);//前一个字母
                     if(String.valueOf(pre).equals("a") || String.valueOf(pre).equals("e") ||  String.valueOf(pre).equals("o") ){
                         //前面是a、e或o时
                         target= wordMap.get(String.valueOf(cur))[7];
                     }
                 }
                //g前一个字母是i，且前面(不一定相邻)出现a、o、A就读音变换
                 if(String.valueOf(cur).equals("g") && String.valueOf(word.charAt(i-1)).equals("i")){
                     //向前循环
                     for (int j = 1; j <i ; j++){
                         // Reads indices i-2 down to 0, the letters before the i. A match sets
                         // slot 2, the same slot as g directly after a or o.
                         pre= word.charAt(i-1-j);
                         if( String.valueOf(pre).equals("a") || String.valueOf(pre).equals("o")||String.valueOf(pre).equals("A")){
                             target= wordMap.get(String.valueOf(cur))[2];
                         }
                     }
                 }
                //规则h/g
                 pre= word.charAt(i+1);//后一个字母
                 // h or g as the second-to-last letter, followed by a, takes slot 10. It comes
                 // after every other h/g rule, so it wins. For "aga": g first gets slot 2 (after
                 // a), then slot 6 (before a), then slot 10 here. The whole result is aArr[3] +
                 // gArr[10] + aArr[11].
                 if(( String.valueOf(cur).equals("h") || String.valueOf(cur).equals("g") )&& String.valueOf(pre).equals("a") && i==word.length()-2){
                  //倒数第二个字母且后一位是a
                     target= wordMap.get(String.valueOf(cur))[10];
                 }
                //规则n
                if(String.valueOf(cur).equals("n") ){
                    pre= word.charAt(i+1);//后一个字母
                    // n as the second-to-last letter before a or e takes slot 10, overriding slot
                    // 7 from the vowel rule. For example, "ana" uses nArr[10].
                    if((String.valueOf(pre).equals("a") ||String.valueOf(pre).equals("e"))&& i==word.length()-2){
                    //倒数第二个字母且后一位是a或e
                        target= wordMap.get(String.valueOf(cur))[10];
                    }
                }

                //规则m、l、y、r
                if(String.valueOf(cur).equals("m")||String.valueOf(cur).equals("l")||
                        String.valueOf(cur).equals("y")||String.valueOf(cur).equals("r")){
                    pre= word.charAt(i+1);//后一个字母
                    // m, l, y or r as the second-to-last letter before a or e takes slot 9, which
                    // is filled only in mArr, lArr, yArr and rArr.
                    if((String.valueOf(pre).equals("a") ||String.valueOf(pre).equals("e"))&& i==word.length()-2){
                    //倒数第二个字母且后一位是a或e
                        target= wordMap.get(String.valueOf(cur))[9];
                    }
                }

                // Appending assumes excute cleared resultMid first. Calling middle alone twice
                // would join both words' interior pieces.
                resultMid= resultMid +target;

            }

    }

}
