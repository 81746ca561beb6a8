package br.com.systech.classes.biblioteca;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BibliotecaDatas {

    /**
     * The date as text in the given pattern; a null date gives null, which the DAOs write as SQL
     * NULL.
     */
    public static String format(Date data, String padrao) {
        // A new SimpleDateFormat on each call, since one instance is not safe to share between
        // threads.
        return data == null ? null : new SimpleDateFormat(padrao).format(data);
    }

    /**
     * Reads text written in the given pattern. Text that does not follow it is a programming
     * error, so it is thrown unchecked.
     */
    public static Date parse(String texto, String padrao) {
        try {
            // Parsing is lenient: a month 13 rolls into the next year instead of failing.
            return new SimpleDateFormat(padrao).parse(texto);
        } catch (ParseException ex) {
            throw new IllegalArgumentException("Data inválida: " + texto, ex);
        }
    }
}
