package br.com.op.infra.beans;

/**
 * Document type in the editor's combo. An opened document is matched to it by codigo, not by
 * object.
 */
public class TipoOrcamentoPedido {

    private int codigo;
    private String descricao;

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

    /**
     * The combos of the editor and of ProcessosGUI show the description.
     */
    @Override
    public String toString() {
        return descricao;
    }
}
