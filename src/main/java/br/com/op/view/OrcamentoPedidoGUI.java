/*
 * Edits one budget or order document: header fields, an item table backed by
 * OrcamentoPedidoItemTableModel, and computed totals. The constructor stores the opening view, the
 * document bean and the alterar flag, then builds the DAOs and widgets and fills them through
 * setResources. Field listeners look up clients and products and recompute totals. The item
 * buttons turn the typed fields into items in the table model. calcularTotais derives the money
 * values from that model's list and writes them both into the shared bean and into the labels.
 * salvar validates the form, copies it into the same bean and writes the header and items.
 */
package br.com.op.view;

import br.com.nfe.classes.beans.TipoPagamento;
import br.com.nfe.classes.dao.TipoPagamentoDAO;
import br.com.op.infra.beans.OrcamentoPedido;
import br.com.op.infra.beans.OrcamentoPedidoItem;
import br.com.op.infra.beans.TipoOrcamentoPedido;
import br.com.op.infra.dao.OrcamentoPedidoDAO;
import br.com.op.infra.dao.OrcamentoPedidoItemDAO;
import br.com.op.infra.dao.TipoOrcamentoPedidoDAO;
import br.com.op.infra.tablemodel.OrcamentoPedidoItemTableModel;
import br.com.systech.classes.beans.Cliente;
import br.com.systech.classes.beans.Produto;
import br.com.systech.classes.beans.Transportador;
import br.com.systech.classes.biblioteca.BibliotecaBigDecimal;
import br.com.systech.classes.biblioteca.BibliotecaComponents;
import br.com.systech.classes.dao.ClienteDAO;
import br.com.systech.classes.dao.ProdutoDAO;
import br.com.systech.classes.dao.ProdutoEstoqueDAO;

import com.toedter.calendar.JDateChooser;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The document editor: Novo opens it on a new document, Alterar on one read from the database.
 * Salvar writes the header and all the items again, then reloads the view's list.
 */
public class OrcamentoPedidoGUI extends JFrame {

    /**
     * The view that opened this editor; it supplies the company and the user, and its list is
     * reloaded after a save.
     */
    private OrcamentoPedidoView orcamentoPedidoView;
    /**
     * Edited in place: calcularTotais and salvar write into this same bean, so it carries the
     * latest computed values even if the window is closed without saving.
     */
    private OrcamentoPedido orcamentoPedido;
    /**
     * True when the bean was read from the database; false makes salvar insert it first to get a
     * code.
     */
    private boolean alterar;
    /**
     * Its list, in table order, is the only source of items for the totals and for what salvar
     * writes.
     */
    private OrcamentoPedidoItemTableModel orcamentoPedidoItemTableModel;
    // DAOS
    private OrcamentoPedidoDAO orcamentoPedidoDAO;
    /**
     * Used to list a document's items on load, and on save to delete them and insert them again.
     */
    private OrcamentoPedidoItemDAO orcamentoPedidoItemDAO;
    private TipoOrcamentoPedidoDAO tipoOrcamentoPedidoDAO;
    private ClienteDAO clienteDAO;
    private TipoPagamentoDAO tipoPagamentoDAO;
    private ProdutoDAO produtoDAO;

    /**
     * The table model must exist before initComponents, which attaches it to the table.
     * setResources runs last because it needs both the DAOs and the widgets.
     */
    public OrcamentoPedidoGUI(OrcamentoPedidoView orcamentoPedidoView, OrcamentoPedido orcamentoPedido, boolean alterar) {
        this.orcamentoPedidoView = orcamentoPedidoView;
        this.orcamentoPedido = orcamentoPedido;
        this.alterar = alterar;
        orcamentoPedidoItemTableModel = new OrcamentoPedidoItemTableModel();
        initComponentsDAO();
        initComponents();
        setResources();
        BibliotecaComponents.setEscComponent(this);
        BibliotecaComponents.setIcon(this);
    }

    /**
     * Builds every widget with fixed pixel bounds on a null layout and wires each listener to one
     * of the handler methods below.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="initComponents">
    private void initComponents() {

        jLabel1 = new JLabel();
        tipo = new JComboBox<>();
        jLabel2 = new JLabel();
        dataEmissao = new JDateChooser();
        jLabel3 = new JLabel();
        codigoCliente = new JTextField();
        nomeCliente = new JLabel();
        jLabel4 = new JLabel();
        codigoTransportador = new JTextField();
        jLabel5 = new JLabel();
        codigoTipoPagamento = new JTextField();
        jLabel6 = new JLabel();
        frete = new JTextField();
        jLabel7 = new JLabel();
        parcelas = new JTextField();
        jLabel8 = new JLabel();
        jScrollPane1 = new JScrollPane();
        dadosAdicionais = new JTextArea();
        jLabel9 = new JLabel();
        codigoProduto = new JTextField();
        descricaoProduto = new JLabel();
        jLabel10 = new JLabel();
        quantidade = new JTextField();
        jLabel11 = new JLabel();
        valorUnitario = new JTextField();
        jLabel12 = new JLabel();
        desconto = new JTextField();
        adicionarItem = new JButton();
        alterarItem = new JButton();
        removerItem = new JButton();
        jScrollPane2 = new JScrollPane();
        tabelaItens = new JTable();
        jLabel13 = new JLabel();
        valorSubtotal = new JLabel();
        jLabel14 = new JLabel();
        valorDescontos = new JLabel();
        jLabel15 = new JLabel();
        valorTotal = new JLabel();
        jLabel16 = new JLabel();
        valorParcelas = new JLabel();
        salvar = new JButton();
        fechar = new JButton();

        // Closing disposes only this window and leaves the rest of the application running.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Orçamento / Pedido");
        setResizable(false);
        // With no layout manager each component shows only where its setBounds places it; without
        // setBounds it would have zero size.
        getContentPane().setLayout(null);

        jLabel1.setText("Tipo");
        getContentPane().add(jLabel1);
        jLabel1.setBounds(10, 10, 120, 16);
        getContentPane().add(tipo);
        tipo.setBounds(10, 28, 180, 24);

        jLabel2.setText("Emissão");
        getContentPane().add(jLabel2);
        jLabel2.setBounds(200, 10, 120, 16);
        getContentPane().add(dataEmissao);
        dataEmissao.setBounds(200, 28, 140, 24);

        jLabel3.setText("Cliente");
        getContentPane().add(jLabel3);
        jLabel3.setBounds(350, 10, 120, 16);
        // The client is looked up both on Enter and on leaving the field.
        codigoCliente.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                codigoClienteActionPerformed(evt);
            }
        });
        codigoCliente.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                codigoClienteFocusLost(evt);
            }
        });
        getContentPane().add(codigoCliente);
        codigoCliente.setBounds(350, 28, 70, 24);
        getContentPane().add(nomeCliente);
        nomeCliente.setBounds(430, 28, 320, 24);

        jLabel4.setText("Transportador");
        getContentPane().add(jLabel4);
        jLabel4.setBounds(10, 60, 120, 16);
        getContentPane().add(codigoTransportador);
        codigoTransportador.setBounds(10, 78, 100, 24);

        jLabel5.setText("Tipo de pagamento");
        getContentPane().add(jLabel5);
        jLabel5.setBounds(120, 60, 135, 16);
        getContentPane().add(codigoTipoPagamento);
        codigoTipoPagamento.setBounds(120, 78, 100, 24);

        jLabel6.setText("Frete");
        getContentPane().add(jLabel6);
        jLabel6.setBounds(260, 60, 100, 16);
        // Leaving the freight field recomputes the totals; parcelas below does the same.
        frete.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                freteFocusLost(evt);
            }
        });
        getContentPane().add(frete);
        frete.setBounds(260, 78, 100, 24);

        jLabel7.setText("Parcelas");
        getContentPane().add(jLabel7);
        jLabel7.setBounds(370, 60, 100, 16);
        parcelas.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                parcelasFocusLost(evt);
            }
        });
        getContentPane().add(parcelas);
        parcelas.setBounds(370, 78, 60, 24);

        jLabel8.setText("Dados adicionais");
        getContentPane().add(jLabel8);
        jLabel8.setBounds(10, 110, 200, 16);
        jScrollPane1.setViewportView(dadosAdicionais);
        getContentPane().add(jScrollPane1);
        jScrollPane1.setBounds(10, 128, 740, 50);

        jLabel9.setText("Produto");
        getContentPane().add(jLabel9);
        jLabel9.setBounds(10, 190, 100, 16);
        // The product is looked up on Enter and on focus loss, which also fills the unit value
        // with the sale price.
        codigoProduto.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                codigoProdutoActionPerformed(evt);
            }
        });
        codigoProduto.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                codigoProdutoFocusLost(evt);
            }
        });
        getContentPane().add(codigoProduto);
        codigoProduto.setBounds(10, 208, 70, 24);
        getContentPane().add(descricaoProduto);
        descricaoProduto.setBounds(90, 208, 260, 24);

        jLabel10.setText("Quantidade");
        getContentPane().add(jLabel10);
        jLabel10.setBounds(360, 190, 90, 16);
        getContentPane().add(quantidade);
        quantidade.setBounds(360, 208, 90, 24);

        jLabel11.setText("Valor unitário");
        getContentPane().add(jLabel11);
        jLabel11.setBounds(460, 190, 90, 16);
        getContentPane().add(valorUnitario);
        valorUnitario.setBounds(460, 208, 90, 24);

        jLabel12.setText("Desconto");
        getContentPane().add(jLabel12);
        jLabel12.setBounds(560, 190, 90, 16);
        getContentPane().add(desconto);
        desconto.setBounds(560, 208, 90, 24);

        adicionarItem.setText("Adicionar");
        adicionarItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                adicionarItemActionPerformed(evt);
            }
        });
        getContentPane().add(adicionarItem);
        adicionarItem.setBounds(10, 240, 120, 24);

        alterarItem.setText("Alterar item");
        alterarItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                alterarItemActionPerformed(evt);
            }
        });
        getContentPane().add(alterarItem);
        alterarItem.setBounds(140, 240, 120, 24);

        removerItem.setText("Remover");
        removerItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removerItemActionPerformed(evt);
            }
        });
        getContentPane().add(removerItem);
        removerItem.setBounds(270, 240, 120, 24);

        // The table only displays the model; the item methods read and change the model's list
        // directly.
        tabelaItens.setModel(orcamentoPedidoItemTableModel);
        // A click on a row copies that item back into the entry fields.
        tabelaItens.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tabelaItensMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(tabelaItens);
        getContentPane().add(jScrollPane2);
        jScrollPane2.setBounds(10, 272, 740, 180);

        jLabel13.setText("Subtotal:");
        getContentPane().add(jLabel13);
        jLabel13.setBounds(10, 462, 70, 16);
        valorSubtotal.setFont(new Font("Tahoma", Font.BOLD, 12));
        getContentPane().add(valorSubtotal);
        valorSubtotal.setBounds(80, 462, 100, 16);

        jLabel14.setText("Descontos:");
        getContentPane().add(jLabel14);
        jLabel14.setBounds(190, 462, 80, 16);
        valorDescontos.setFont(new Font("Tahoma", Font.BOLD, 12));
        getContentPane().add(valorDescontos);
        valorDescontos.setBounds(270, 462, 100, 16);

        jLabel15.setText("TOTAL:");
        getContentPane().add(jLabel15);
        jLabel15.setBounds(380, 462, 60, 16);
        valorTotal.setFont(new Font("Tahoma", Font.BOLD, 12));
        getContentPane().add(valorTotal);
        valorTotal.setBounds(440, 462, 100, 16);

        jLabel16.setText("Parcela:");
        getContentPane().add(jLabel16);
        jLabel16.setBounds(550, 462, 60, 16);
        valorParcelas.setFont(new Font("Tahoma", Font.BOLD, 12));
        getContentPane().add(valorParcelas);
        valorParcelas.setBounds(610, 462, 100, 16);

        salvar.setText("Salvar");
        salvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                salvarActionPerformed(evt);
            }
        });
        getContentPane().add(salvar);
        salvar.setBounds(510, 490, 115, 24);

        fechar.setText("Fechar (Esc)");
        fechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fecharActionPerformed(evt);
            }
        });
        getContentPane().add(fechar);
        fechar.setBounds(635, 490, 115, 24);

        // Fixed size, matching the bounds above, since the window cannot be resized.
        setSize(770, 560);
        setLocationRelativeTo(null);
    }// </editor-fold>

    private void codigoClienteActionPerformed(ActionEvent evt) {
        buscarCliente();
    }

    private void codigoClienteFocusLost(FocusEvent evt) {
        buscarCliente();
    }

    private void freteFocusLost(FocusEvent evt) {
        calcularTotais();
    }

    private void parcelasFocusLost(FocusEvent evt) {
        calcularTotais();
    }

    private void codigoProdutoActionPerformed(ActionEvent evt) {
        buscarProduto();
    }

    private void codigoProdutoFocusLost(FocusEvent evt) {
        buscarProduto();
    }

    private void adicionarItemActionPerformed(ActionEvent evt) {
        adicionarItem();
    }

    private void alterarItemActionPerformed(ActionEvent evt) {
        alterarItem();
    }

    private void removerItemActionPerformed(ActionEvent evt) {
        removerItem();
    }

    /**
     * Fires on any click; carregarItem does nothing while no row is selected.
     */
    private void tabelaItensMouseClicked(MouseEvent evt) {
        carregarItem();
    }

    private void salvarActionPerformed(ActionEvent evt) {
        salvar();
    }

    private void fecharActionPerformed(ActionEvent evt) {
        // Closes without writing anything to the database.
        dispose();
    }

    private void initComponentsDAO() {
        orcamentoPedidoDAO = new OrcamentoPedidoDAO();
        orcamentoPedidoItemDAO = new OrcamentoPedidoItemDAO();
        tipoOrcamentoPedidoDAO = new TipoOrcamentoPedidoDAO();
        clienteDAO = new ClienteDAO();
        tipoPagamentoDAO = new TipoPagamentoDAO();
        // ProdutoDAO is built with a ProdutoEstoqueDAO passed to it.
        produtoDAO = new ProdutoDAO(new ProdutoEstoqueDAO());
    }

    // <editor-fold defaultstate="collapsed" desc="metodos">
    /**
     * Novo starts from the first document type, today, no freight and one installment; Alterar
     * shows the document's values and items.
     */
    private void setResources() {
        // A DefaultComboBoxModel built from a non-empty array selects its first element, which is
        // the Novo default.
        tipo.setModel(new DefaultComboBoxModel<>(tipoOrcamentoPedidoDAO.listar().toArray(new TipoOrcamentoPedido[0])));
        if (alterar) {
            // Matches by code because the document's type is a different object from the listed
            // ones. There is no break, so the last match wins; if none matches, the first entry
            // stays selected.
            for (int i = 0; i < tipo.getItemCount(); i++) {
                if (tipo.getItemAt(i).getCodigo() == orcamentoPedido.getTipo_orcamento_pedido().getCodigo()) {
                    tipo.setSelectedIndex(i);
                }
            }
            codigoCliente.setText(String.valueOf(orcamentoPedido.getCodigo_cliente().getCodigo()));
            nomeCliente.setText(orcamentoPedido.getCodigo_cliente().getNome());
            // A document without a transporter shows an empty field, which salvar reads back as
            // none.
            codigoTransportador.setText(orcamentoPedido.getCodigo_transportador() == null ? "" : String.valueOf(orcamentoPedido.getCodigo_transportador().getCodigo()));
            codigoTipoPagamento.setText(String.valueOf(orcamentoPedido.getCodigo_tipo_pagamento().getCodigo()));
            dataEmissao.setDate(orcamentoPedido.getData_emissao());
            frete.setText(BibliotecaBigDecimal.bigDecimalToString(orcamentoPedido.getValor_frete()));
            parcelas.setText(String.valueOf(orcamentoPedido.getParcelas()));
            dadosAdicionais.setText(orcamentoPedido.getDados_adicionais());
            // Loads the saved items into the table model; totals are then derived from them.
            orcamentoPedidoItemTableModel.addList(orcamentoPedidoItemDAO.listarPorOrcamentoPedido(String.valueOf(orcamentoPedido.getCodigo())));
        } else {
            dataEmissao.setDate(new Date());
            // Typed in the Brazilian format that valor reads, giving 0.00.
            frete.setText("0,00");
            parcelas.setText("1");
        }
        // Recomputes so the labels and the bean's money fields agree with the loaded or default
        // values.
        calcularTotais();
    }

    private void buscarCliente() {
        // Text that is not a whole number is looked up as code 0; when no client is returned the
        // name is cleared.
        Cliente cliente = clienteDAO.getClientePorID(inteiro(codigoCliente));
        nomeCliente.setText(cliente == null ? "" : cliente.getNome());
    }

    /**
     * Shows the product's description and puts its sale price in the unit value.
     */
    private void buscarProduto() {
        // An unknown code clears the description but leaves the unit value as it was.
        Produto produto = produtoDAO.get(codigoProduto.getText().trim());
        descricaoProduto.setText(produto == null ? "" : produto.getDescricao());
        if (produto != null) {
            valorUnitario.setText(BibliotecaBigDecimal.bigDecimalToString(produto.getValor_venda()));
        }
    }

    /**
     * The item typed in the fields: its product value is quantity times unit value, its total that
     * less its discount, its cost the product's cost. Null, after a message, for an unknown
     * product.
     */
    private OrcamentoPedidoItem lerItem() {
        // Looks the product up again from the current text, so the item uses the code now in the
        // field even if the description label is from an earlier lookup.
        Produto produto = produtoDAO.get(codigoProduto.getText().trim());
        if (produto == null) {
            JOptionPane.showMessageDialog(this, "Produto não encontrado!", "Alerta", JOptionPane.WARNING_MESSAGE);
            return null;
        }
        OrcamentoPedidoItem item = new OrcamentoPedidoItem();
        item.setCodigo_produto(produto);
        // Empty or unreadable fields become zero through valor, so an item with quantity 0 is
        // accepted.
        item.setQuantidade(valor(quantidade));
        item.setVlr_unitario(valor(valorUnitario));
        item.setVlr_desconto(valor(desconto));
        item.setVlr_custo(produto.getValor_custo());
        // Example: quantity 3 and unit value 2,50 give 7.50; with discount 1,00 the total below is
        // 6.50.
        item.setVlr_produto(item.getQuantidade().multiply(item.getVlr_unitario()).setScale(2, RoundingMode.HALF_UP));
        item.setVlr_total(item.getVlr_produto().subtract(item.getVlr_desconto()));
        return item;
    }

    private void adicionarItem() {
        OrcamentoPedidoItem item = lerItem();
        if (item != null) {
            // Appended at the end of the list, and so last in the item numbering when saved.
            orcamentoPedidoItemTableModel.addRow(item);
            calcularTotais();
        }
    }

    private void alterarItem() {
        if (tabelaItens.getSelectedRow() != -1) {
            OrcamentoPedidoItem item = lerItem();
            if (item != null) {
                // Replaces the selected row with a new item built from the fields; nothing of the
                // old item object is kept.
                orcamentoPedidoItemTableModel.setRow(tabelaItens.getSelectedRow(), item);
                calcularTotais();
            }
        } else {
            JOptionPane.showMessageDialog(this, "Por favor selecione um item!", "Alerta", JOptionPane.WARNING_MESSAGE);
        }
    }

    private void removerItem() {
        if (tabelaItens.getSelectedRow() != -1) {
            // Removing from the model also removes the item from the database on the next save,
            // because salvar rewrites all items.
            orcamentoPedidoItemTableModel.removeRow(tabelaItens.getSelectedRow());
            calcularTotais();
        } else {
            JOptionPane.showMessageDialog(this, "Por favor selecione um item!", "Alerta", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Puts the selected item back in the fields, for Alterar item.
     */
    private void carregarItem() {
        if (tabelaItens.getSelectedRow() != -1) {
            // The view row is used as the model index; no sorter is set on the table, so the two
            // match.
            OrcamentoPedidoItem item = orcamentoPedidoItemTableModel.getList().get(tabelaItens.getSelectedRow());
            codigoProduto.setText(String.valueOf(item.getCodigo_produto().getCodigo()));
            descricaoProduto.setText(item.getCodigo_produto().getDescricao());
            quantidade.setText(BibliotecaBigDecimal.bigDecimalToString(item.getQuantidade()));
            valorUnitario.setText(BibliotecaBigDecimal.bigDecimalToString(item.getVlr_unitario()));
            desconto.setText(BibliotecaBigDecimal.bigDecimalToString(item.getVlr_desconto()));
        }
    }

    /**
     * subtotal = sum of the product values, descontos = sum of the item discounts, total =
     * subtotal - descontos + frete, parcela = total / parcelas.
     */
    private void calcularTotais() {
        // Both sums start at zero, so with no items the total is just the freight.
        BigDecimal subtotal = BigDecimal.ZERO;
        BigDecimal descontos = BigDecimal.ZERO;
        // Example: items with product values 7.50 and 10.00 and discounts 1.00 and 0 give a
        // subtotal of 17.50 and discounts of 1.00.
        for (OrcamentoPedidoItem item : orcamentoPedidoItemTableModel.getList()) {
            subtotal = subtotal.add(item.getVlr_produto());
            descontos = descontos.add(item.getVlr_desconto());
        }
        // Freight is read on each call, so an unreadable freight field counts as 0.
        BigDecimal valorFrete = valor(frete);
        // With freight 5,00 the example total is 17.50 - 1.00 + 5.00 = 21.50.
        BigDecimal total = subtotal.subtract(descontos).add(valorFrete);
        // Non-integer text gives 0 installments.
        int numeroParcelas = inteiro(parcelas);
        // Written into the shared bean on every call, which is how salvar and the bean get the
        // money values.
        orcamentoPedido.setValor_subtotal(subtotal);
        orcamentoPedido.setValor_descontos(descontos);
        orcamentoPedido.setValor_frete(valorFrete);
        orcamentoPedido.setValor_total(total);
        orcamentoPedido.setParcelas(numeroParcelas);
        // Guards the division: 0 or negative installments make the installment value equal to the
        // total. Otherwise 21.50 / 3 gives 7.17.
        orcamentoPedido.setValor_parcelas(numeroParcelas > 0 ? total.divide(BigDecimal.valueOf(numeroParcelas), 2, RoundingMode.HALF_UP) : total);
        valorSubtotal.setText(BibliotecaBigDecimal.bigDecimalToString(subtotal));
        valorDescontos.setText(BibliotecaBigDecimal.bigDecimalToString(descontos));
        valorTotal.setText(BibliotecaBigDecimal.bigDecimalToString(total));
        valorParcelas.setText(BibliotecaBigDecimal.bigDecimalToString(orcamentoPedido.getValor_parcelas()));
    }

    /**
     * A document needs a client, a payment type and at least one item. Novo gets its code from
     * inserirSimplificado; then the row is written whole and its items are written again, numbered
     * from 1.
     */
    private void salvar() {
        // All lookups run before any check, so an error dialog from the payment type DAO can
        // appear before the warning below.
        Cliente cliente = clienteDAO.getClientePorID(inteiro(codigoCliente));
        // A blank transporter field means none, stored as null; a non-blank code that finds
        // nothing stops the save.
        boolean semTransportador = codigoTransportador.getText().trim().isEmpty();
        Transportador transportador = semTransportador ? null : clienteDAO.getTransportadorPorID(inteiro(codigoTransportador));
        TipoPagamento tipoPagamento = tipoPagamentoDAO.get(codigoTipoPagamento.getText().trim());
        // Checks run in order and only the first failing one shows a warning; the window stays
        // open for correction.
        if (cliente == null) {
            JOptionPane.showMessageDialog(this, "Informe um cliente válido!", "Alerta", JOptionPane.WARNING_MESSAGE);
        } else if (transportador == null && !semTransportador) {
            JOptionPane.showMessageDialog(this, "Transportador não encontrado!", "Alerta", JOptionPane.WARNING_MESSAGE);
        } else if (tipoPagamento == null) {
            JOptionPane.showMessageDialog(this, "Informe um tipo de pagamento válido!", "Alerta", JOptionPane.WARNING_MESSAGE);
        } else if (orcamentoPedidoItemTableModel.getList().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Adicione ao menos um item!", "Alerta", JOptionPane.WARNING_MESSAGE);
        } else {
            // Recomputes so the saved totals match the current fields and items even if no focus
            // event ran after the last edit.
            calcularTotais();
            // Company and user come from the opening view, not from the form.
            orcamentoPedido.setCodigo_empresa(orcamentoPedidoView.getMain().getEmpresaPrincipal());
            orcamentoPedido.setCodigo_funcionario(orcamentoPedidoView.getUsuario());
            orcamentoPedido.setCodigo_cliente(cliente);
            orcamentoPedido.setCodigo_transportador(transportador);
            orcamentoPedido.setCodigo_tipo_pagamento(tipoPagamento);
            orcamentoPedido.setData_emissao(dataEmissao.getDate());
            orcamentoPedido.setDados_adicionais(dadosAdicionais.getText());
            // The combo holds TipoOrcamentoPedido objects, so the selected item is cast back to
            // that type.
            orcamentoPedido.setTipo_orcamento_pedido((TipoOrcamentoPedido) tipo.getSelectedItem());
            if (!alterar) {
                // The returned code is used as is; 0 makes the check below skip all writing.
                orcamentoPedido.setCodigo(orcamentoPedidoDAO.inserirSimplificado(orcamentoPedido));
            }
            // New documents are also written through alterar, so every field goes through the same
            // full update. If it returns false nothing else happens and the window stays open.
            if (orcamentoPedido.getCodigo() != 0 && orcamentoPedidoDAO.alterar(orcamentoPedido)) {
                // Deletes the document's saved items so the table list replaces them entirely.
                orcamentoPedidoItemDAO.excluirItensPorOrcamentoPedido(String.valueOf(orcamentoPedido.getCodigo()));
                // Items are numbered 1, 2, 3, ... in table order.
                int numero = 1;
                for (OrcamentoPedidoItem item : orcamentoPedidoItemTableModel.getList()) {
                    item.setCodigo_orcamento_pedido(orcamentoPedido);
                    item.setCodigo_empresa(orcamentoPedido.getCodigo_empresa());
                    item.setItem(numero++);
                    item.setStatus(true);
                    item.setData(new Date());
                    orcamentoPedidoItemDAO.inserir(item);
                }
                // The list is reloaded only after the items are written, then the editor closes.
                orcamentoPedidoView.carregarTabela();
                dispose();
            }
        }
    }

    /**
     * Brazilian number text ("1.234,50") as a BigDecimal; an empty or unreadable field counts as
     * zero.
     */
    private BigDecimal valor(JTextField campo) {
        try {
            // Removes the thousands dots, then turns the decimal comma into a point: "1.234,50"
            // becomes "1234.50". Every dot is treated as a thousands separator, so "1.5" reads as
            // 15.
            return new BigDecimal(campo.getText().trim().replace(".", "").replace(",", "."));
        } catch (NumberFormatException ex) {
            // Empty text also ends here, giving zero.
            return BigDecimal.ZERO;
        }
    }

    /**
     * Whole numbers only: "2,5", an empty field or any other unreadable text gives 0.
     */
    private int inteiro(JTextField campo) {
        try {
            return Integer.parseInt(campo.getText().trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Variables">
    private JButton adicionarItem;
    private JButton alterarItem;
    private JTextField codigoCliente;
    private JTextField codigoProduto;
    private JTextField codigoTipoPagamento;
    /**
     * Left blank when the document has no transporter.
     */
    private JTextField codigoTransportador;
    private JTextArea dadosAdicionais;
    private JDateChooser dataEmissao;
    private JTextField desconto;
    private JLabel descricaoProduto;
    private JButton fechar;
    private JTextField frete;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel nomeCliente;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    /**
     * Read through inteiro by calcularTotais, which uses it as the installment divisor.
     */
    private JTextField parcelas;
    private JTextField quantidade;
    private JButton removerItem;
    private JButton salvar;
    private JTable tabelaItens;
    /**
     * Shows each type's description through TipoOrcamentoPedido's toString.
     */
    private JComboBox<TipoOrcamentoPedido> tipo;
    private JTextField valorUnitario;
    private JLabel valorDescontos;
    private JLabel valorParcelas;
    private JLabel valorSubtotal;
    private JLabel valorTotal;
    // </editor-fold>
}
