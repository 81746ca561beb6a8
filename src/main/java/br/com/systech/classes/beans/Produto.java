/*
 * Holds a product's code, description, cost and sale price, which ProdutoDAO copies from the
 * PRODUTO columns of the same names. Both prices are BigDecimal, so values such as 0.50 and 1.20
 * keep their decimals exactly. Compare them with compareTo, since equals also compares scale.
 */
package br.com.systech.classes.beans;

import java.math.BigDecimal;

public class Produto {

    private int codigo;
    private String descricao;
    private BigDecimal valor_custo;
    private BigDecimal valor_venda;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public BigDecimal getValor_custo() {
        return valor_custo;
    }

    public void setValor_custo(BigDecimal valor_custo) {
        this.valor_custo = valor_custo;
    }

    public BigDecimal getValor_venda() {
        return valor_venda;
    }

    public void setValor_venda(BigDecimal valor_venda) {
        this.valor_venda = valor_venda;
    }
}
