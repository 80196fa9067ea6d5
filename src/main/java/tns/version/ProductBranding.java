/*
 * Maps a brand key to a fixed set of branding strings: company and product names, logo file and
 * SNMP identifiers. Its main method turns one set into a sed script for the build. The constructor
 * picks one of three preset sets, and any key it does not recognise gets the default set. Each
 * construction also stores the new object as the shared instance, so instance() returns whichever
 * object was built last. main takes the mode in args[0] and the brand key in args[1].
 */
package tns.version;

/**
 * main() has a <i>secondary</i> purpose and that is to provide information to the build scripts.
 * If the user-passed main() option is "mib" or "iap" then main() writes a sed script to stdout,
 * built from the branding of the given brand key.
 */
public class ProductBranding
	{
	public ProductBranding(String brandKey)
		{
		_instance=this;
		_brandKey=brandKey;
		// Keys are matched exactly and case-sensitively, and a null key throws
		// NullPointerException.
		if (brandKey.equals("Axxcelera"))
			{
			_companyName=new String("Axxcelera Broadband");
			_productName=new String("AB-Full Access");
			_logoImageFileName=new String("axlogo.gif");
			_snmpPrefix="axxc";
			_snmpCompany="axxcelera";
			_snmpEnterprise="6549";
			_snmpMibName="AXXC-ABFA-MIB";
			_snmpProduct="ABFA";
			}
		else if (brandKey.equals("MicrowaveData"))
			{
			_companyName=new String("Microwave Data Systems");
			_productName=new String("MDS 5800");
			_logoImageFileName=new String("mdslogo.gif");
			_snmpPrefix="mds";
			_snmpCompany="microwaveData";
			_snmpEnterprise="4130";
			_snmpMibName="MDS-MDS5800-MIB";
			_snmpProduct="MDS5800";
			}
		else
			{
			_companyName=new String("CarrierComm");
			_productName=new String("CarrierWave 500");
			_logoImageFileName=new String("cclogo.gif");
			// Unknown keys are replaced here, so BrandKey() reports the default key rather than
			// the value passed in.
			_brandKey=new String("CarrierComm");
			_snmpPrefix="ccomm";
			_snmpCompany="carrierComm";
			_snmpEnterprise="18489";
			_snmpMibName="CCOMM-CW500-MIB";
			_snmpProduct="CW500";
			}
		}

	/**
	 * Returns null until a ProductBranding has been constructed.
	 */
	public static ProductBranding instance()
		{
		return _instance;
		}
	public String BrandKey()
		{
		return _brandKey;
		}
	public String CompanyName()
		{
		return _companyName;
		}
	public String ProductName()
		{
		return _productName;
		}
	public String LogoImageFileName()
		{
		return _logoImageFileName;
		}
	public String SnmpPrefix()
		{
		return _snmpPrefix;
		}
	public String SnmpCompany()
		{
		return _snmpCompany;
		}
	public String SnmpEnterprise()
		{
		return _snmpEnterprise;
		}
	public String SnmpMibName()
		{
		return _snmpMibName;
		}
	public String SnmpProduct()
		{
		return _snmpProduct;
		}	
	public static void main(String[] args) 
		{

		// The branding is built before the mode is checked, so both arguments must be present even
		// for an unknown mode.
		ProductBranding pb = new ProductBranding(args[1]);

		if (args[0].equals("mib"))
			{
			// These lines form one single-quoted sed expression that rewrites placeholder text in
			// the template with this brand's values.
			System.out.println("sed 's/ccomm/"+pb.SnmpPrefix()+"/g");
			System.out.println("     s/CCOMM-CW500-MIB/"+pb.SnmpMibName()+"/g");
			System.out.println("     s/CW500/"+pb.SnmpProduct()+"/g");
			System.out.println("     s/carrierComm/"+pb.SnmpCompany()+"/g");
			System.out.println("     s/CarrierComm/"+pb.CompanyName()+"/g");
			System.out.println("     s/4216/"+pb.SnmpEnterprise()+"/g' \\");
			System.out.println(" < template.mib > "+pb.SnmpPrefix()+"Factory.mib");
			// Runs as a second command on the generated Factory MIB and writes the result to a
			// file named after the SNMP company.
			System.out.println("removeFactorySection < "+pb.SnmpPrefix()+"Factory.mib > "+pb.SnmpCompany()+".mib");
			}
		else if (args[0].equals("iap"))
			{
			System.out.println("sed 's/ccomm/"+pb.SnmpPrefix()+"/g");
			System.out.println("     s/carrierComm/"+pb.SnmpCompany()+"/g");
			System.out.println("     s/CarrierComm/"+pb.BrandKey()+"/g");
			// Puts the release string in place of the "Development" placeholder.
			System.out.println("     s/Development/"+TnsVersion.Version+"/g'");
			}
		}
  	private String _companyName;
  	private String _productName;
  	private String _logoImageFileName;
  	private String _brandKey;
  	private String _snmpPrefix;
  	private String _snmpCompany;
  	private String _snmpEnterprise;
  	private String _snmpMibName;
  	private String _snmpProduct;
  	
  	private static ProductBranding _instance;

	}
