/*
 * One line of a budget or order document. The editor builds it from the product, quantity, unit
 * value and discount fields. Product value and total are derived there, and the link to the
 * header, number, status and date are set only when the document is saved.
 */
package br.com.op.infra.beans;

import br.com.systech.classes.beans.Empresa;
import br.com.systech.classes.beans.Produto;

import java.math.BigDecimal;
import java.util.Date;

public class OrcamentoPedidoItem {

    private int codigo;
    /**
     * The header bean this line belongs to, set on each save.
     */
    private OrcamentoPedido codigo_orcamento_pedido;
    private Empresa codigo_empresa;
    private Produto codigo_produto;
    /**
     * Position in the document, starting at 1 and renumbered in table order on each save.
     */
    private int item;
    private BigDecimal quantidade;
    /**
     * The product's cost at the moment the item was read from the fields.
     */
    private BigDecimal vlr_custo;
    private BigDecimal vlr_unitario;
    /**
     * Quantity times unit value, rounded to two places half up; 3 x 2.50 gives 7.50.
     */
    private BigDecimal vlr_produto;
    private BigDecimal vlr_desconto;
    /**
     * Product value minus discount with no further rounding, so 7.50 - 1.00 gives 6.50; a discount
     * above the product value gives a negative total.
     */
    private BigDecimal vlr_total;
    /**
     * Set to true for every item written by salvar.
     */
    private boolean status;
    /**
     * Set to the current time on every save, including for items saved before.
     */
    private Date data;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public OrcamentoPedido getCodigo_orcamento_pedido() {
        return codigo_orcamento_pedido;
    }

    public void setCodigo_orcamento_pedido(OrcamentoPedido codigo_orcamento_pedido) {
        this.codigo_orcamento_pedido = codigo_orcamento_pedido;
    }

    public Empresa getCodigo_empresa() {
        return codigo_empresa;
    }

    public void setCodigo_empresa(Empresa codigo_empresa) {
        this.codigo_empresa = codigo_empresa;
    }

    public Produto getCodigo_produto() {
        return codigo_produto;
    }

    public void setCodigo_produto(Produto codigo_produto) {
        this.codigo_produto = codigo_produto;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public BigDecimal getVlr_custo() {
        return vlr_custo;
    }

    public void setVlr_custo(BigDecimal vlr_custo) {
        this.vlr_custo = vlr_custo;
    }

    public BigDecimal getVlr_unitario() {
        return vlr_unitario;
    }

    public void setVlr_unitario(BigDecimal vlr_unitario) {
        this.vlr_unitario = vlr_unitario;
    }

    public BigDecimal getVlr_produto() {
        return vlr_produto;
    }

    public void setVlr_produto(BigDecimal vlr_produto) {
        this.vlr_produto = vlr_produto;
    }

    public BigDecimal getVlr_desconto() {
        return vlr_desconto;
    }

    public void setVlr_desconto(BigDecimal vlr_desconto) {
        this.vlr_desconto = vlr_desconto;
    }

    public BigDecimal getVlr_total() {
        return vlr_total;
    }

    public void setVlr_total(BigDecimal vlr_total) {
        this.vlr_total = vlr_total;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }
}
