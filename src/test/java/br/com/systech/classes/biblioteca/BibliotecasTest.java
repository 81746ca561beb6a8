/*
 * Checks two shared helpers. One turns money into Brazilian text with dot grouping, comma decimals
 * and two places. The other formats and parses dates with explicit patterns, including a round
 * trip through the database pattern.
 */
package br.com.systech.classes.biblioteca;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.jupiter.api.Test;

class BibliotecasTest {

    @Test
    void textoDeDinheiroBrasileiroComDuasCasas() {
        assertEquals("0,00", BibliotecaBigDecimal.bigDecimalToString(BigDecimal.ZERO));
        assertEquals("1.234,50", BibliotecaBigDecimal.bigDecimalToString(new BigDecimal("1234.5")));
        assertEquals("1.000.000,00", BibliotecaBigDecimal.bigDecimalToString(new BigDecimal("1000000")));
        // 2.005 gives 2,01, so a tie at the third decimal rounds up here rather than to the even
        // 2,00.
        assertEquals("2,01", BibliotecaBigDecimal.bigDecimalToString(new BigDecimal("2.005")));
        assertEquals("-3,40", BibliotecaBigDecimal.bigDecimalToString(new BigDecimal("-3.4")));
    }

    @Test
    void datasNoPadraoDoBancoIdaEVolta() {
        Date data = BibliotecaDatas.parse("2026-12-01 00:00:00", "yyyy-MM-dd HH:mm:ss");
        assertEquals("01/12/2026", BibliotecaDatas.format(data, "dd/MM/yyyy"));
        assertEquals("2026-12-01 00:00:00", BibliotecaDatas.format(data, "yyyy-MM-dd HH:mm:ss"));
        // A null date gives null instead of failing, while text that does not fit the pattern
        // throws IllegalArgumentException.
        assertNull(BibliotecaDatas.format(null, "dd/MM/yyyy"));
        assertThrows(IllegalArgumentException.class, () -> BibliotecaDatas.parse("01/12/2026", "yyyy-MM-dd HH:mm:ss"));
    }
}
