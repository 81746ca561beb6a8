package br.com.systech.classes.interfaces;

/**
 * What every DAO of the ERP offers: write a new row, rewrite an existing one, read one by its code.
 */
public interface DAO<T> {

    boolean inserir(T objeto);

    boolean alterar(T objeto);

    /**
     * The code is passed as text, even where the column holds a number.
     */
    T get(String codigo);
}
