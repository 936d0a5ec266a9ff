/*
 * Converts a lock pattern to a digit string and back, one character per cell, keeping the order of
 * the cells.
 */
package com.dramelia.xinhuagolden.view.lock;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a pattern as one digit per cell, row * 3 + column (e.g. "01258"), and reads it back.
 */
public class PatternCodec {

    public static String encode(List<LockPatternView.Cell> pattern) {
        StringBuilder builder = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) {
            builder.append(cell.getRow() * 3 + cell.getColumn());
        }
        return builder.toString();
    }

    public static List<LockPatternView.Cell> decode(String string) {
        List<LockPatternView.Cell> pattern = new ArrayList<>();
        for (int i = 0; i < string.length(); i++) {
            // The character's offset from '0' is the cell index, split back into row and column;
            // for example '5' gives row 5 / 3 = 1 and column 5 % 3 = 2.
            int index = string.charAt(i) - '0';
            pattern.add(LockPatternView.Cell.of(index / 3, index % 3));
        }
        return pattern;
    }
}
