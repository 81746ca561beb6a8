/*
 * Formats money for display in the Brazilian style, with a period for thousands and a comma for
 * decimals.
 */
package br.com.systech.classes.biblioteca;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class BibliotecaBigDecimal {

    /**
     * Brazilian money text with two decimals: "0,00", "1.234,50". Half a cent rounds up.
     */
    public static String bigDecimalToString(BigDecimal valor) {
        // A fresh formatter on each call, since DecimalFormat instances are not synchronized; for
        // example, 1234.505 gives 1.234,51.
        DecimalFormat formato = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "BR")));
        formato.setRoundingMode(RoundingMode.HALF_UP);
        return formato.format(valor);
    }
}
