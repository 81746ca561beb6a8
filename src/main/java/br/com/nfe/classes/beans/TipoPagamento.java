/*
 * Holds a payment type's numeric code, the only value TipoPagamentoDAO reads.
 */
package br.com.nfe.classes.beans;

public class TipoPagamento {

    private int codigo;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }
}
