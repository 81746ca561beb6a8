/*
 * Header of a budget or order document, filled and edited by OrcamentoPedidoGUI. Its money fields
 * are derived values: the editor's calcularTotais writes them on every recalculation, and salvar
 * copies the other fields from the form and items just before writing. The items live in
 * OrcamentoPedidoItem, each pointing back to this header.
 */
package br.com.op.infra.beans;

import br.com.nfe.classes.beans.TipoPagamento;
import br.com.systech.classes.beans.Cliente;
import br.com.systech.classes.beans.Empresa;
import br.com.systech.classes.beans.Transportador;
import br.com.systech.classes.beans.Usuario;

import java.math.BigDecimal;
import java.util.Date;

public class OrcamentoPedido {

    /**
     * Zero until the document is inserted; the editor's salvar sets it from inserirSimplificado
     * and writes nothing while it is still 0.
     */
    private int codigo;
    /**
     * Holds the whole Empresa object, as the other codigo_ fields below hold whole beans; the
     * editor takes it from the main window's principal company.
     */
    private Empresa codigo_empresa;
    private Cliente codigo_cliente;
    private Usuario codigo_funcionario;
    /**
     * Null when the transporter field was left blank.
     */
    private Transportador codigo_transportador;
    /**
     * Carries only the code, since TipoPagamentoDAO fills nothing else.
     */
    private TipoPagamento codigo_tipo_pagamento;
    private Date data_emissao;
    /**
     * Sum of the items' product values, before discounts.
     */
    private BigDecimal valor_subtotal;
    /**
     * Subtotal minus discounts plus freight, for example 17.50 - 1.00 + 5.00 = 21.50.
     */
    private BigDecimal valor_total;
    /**
     * Sum of the items' discounts.
     */
    private BigDecimal valor_descontos;
    private BigDecimal valor_frete;
    /**
     * Total divided by parcelas at two places, rounding half up, so 21.50 / 3 gives 7.17; it
     * equals the total when parcelas is 0 or less.
     */
    private BigDecimal valor_parcelas;
    /**
     * Whole number typed in the form; text that is not an integer is stored as 0.
     */
    private int parcelas;
    /**
     * Free text typed in the form; it is copied as is.
     */
    private String dados_adicionais;
    private TipoOrcamentoPedido tipo_orcamento_pedido;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public Empresa getCodigo_empresa() {
        return codigo_empresa;
    }

    public void setCodigo_empresa(Empresa codigo_empresa) {
        this.codigo_empresa = codigo_empresa;
    }

    public Cliente getCodigo_cliente() {
        return codigo_cliente;
    }

    public void setCodigo_cliente(Cliente codigo_cliente) {
        this.codigo_cliente = codigo_cliente;
    }

    public Usuario getCodigo_funcionario() {
        return codigo_funcionario;
    }

    public void setCodigo_funcionario(Usuario codigo_funcionario) {
        this.codigo_funcionario = codigo_funcionario;
    }

    public Transportador getCodigo_transportador() {
        return codigo_transportador;
    }

    public void setCodigo_transportador(Transportador codigo_transportador) {
        this.codigo_transportador = codigo_transportador;
    }

    public TipoPagamento getCodigo_tipo_pagamento() {
        return codigo_tipo_pagamento;
    }

    public void setCodigo_tipo_pagamento(TipoPagamento codigo_tipo_pagamento) {
        this.codigo_tipo_pagamento = codigo_tipo_pagamento;
    }

    public Date getData_emissao() {
        return data_emissao;
    }

    public void setData_emissao(Date data_emissao) {
        this.data_emissao = data_emissao;
    }

    public BigDecimal getValor_subtotal() {
        return valor_subtotal;
    }

    public void setValor_subtotal(BigDecimal valor_subtotal) {
        this.valor_subtotal = valor_subtotal;
    }

    public BigDecimal getValor_total() {
        return valor_total;
    }

    public void setValor_total(BigDecimal valor_total) {
        this.valor_total = valor_total;
    }

    public BigDecimal getValor_descontos() {
        return valor_descontos;
    }

    public void setValor_descontos(BigDecimal valor_descontos) {
        this.valor_descontos = valor_descontos;
    }

    public BigDecimal getValor_frete() {
        return valor_frete;
    }

    public void setValor_frete(BigDecimal valor_frete) {
        this.valor_frete = valor_frete;
    }

    public BigDecimal getValor_parcelas() {
        return valor_parcelas;
    }

    public void setValor_parcelas(BigDecimal valor_parcelas) {
        this.valor_parcelas = valor_parcelas;
    }

    public int getParcelas() {
        return parcelas;
    }

    public void setParcelas(int parcelas) {
        this.parcelas = parcelas;
    }

    public String getDados_adicionais() {
        return dados_adicionais;
    }

    public void setDados_adicionais(String dados_adicionais) {
        this.dados_adicionais = dados_adicionais;
    }

    public TipoOrcamentoPedido getTipo_orcamento_pedido() {
        return tipo_orcamento_pedido;
    }

    public void setTipo_orcamento_pedido(TipoOrcamentoPedido tipo_orcamento_pedido) {
        this.tipo_orcamento_pedido = tipo_orcamento_pedido;
    }
}
